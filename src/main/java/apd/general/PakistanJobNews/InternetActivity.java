/*
 * Shows a retry screen whose one button starts SplashActivity and finishes this activity, so
 * startup runs again from the splash. The button text reads right to left when is_urdu_slide is
 * above zero.
 */
package apd.general.PakistanJobNews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class InternetActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);

        Button button = findViewById(R.id.btn_try_again);
        if (getResources().getInteger(R.integer.is_urdu_slide)>0) {button.setTextDirection(View.TEXT_DIRECTION_RTL);}
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SplashActivity.class);
                startActivity(intent);
                // Finishing keeps this retry screen off the back stack behind the new splash.
                finish();
            }
        });
    }

}
