/*
 * Runs the drawer-based main screen and the app-wide actions reached from it. onCreate wires the
 * toolbar, drawer, navigation view and navController, and installs one item listener that either
 * runs a local action (restart, favorites, share, more apps, rate, exit) or passes the item to
 * navigatingListener. It then starts the FCM token request and the topic subscription.
 * appBarConfiguration, set in onCreate, is shared with q(), which opens the drawer, navigates up
 * or rebuilds the task through a deep link. Each onResume shows a pending notification kept in
 * sharedDataStore, inherited from BaseActivity, at most once.
 */
package apd.general.PakistanJobNews;

import a.b.k.l;
import a.i.e.p;
import a.q.f;
import a.q.i;
import a.q.j;
import a.q.j$a;
import a.q.w.b_2;
import a.q.w.c_2;
import a.q.w.d;
import a.q.w.e;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.info.ui.BaseActivity;
import app.info.ui.NavigationHelper;
import app.info.data.PreferenceStore;

import c.c.b.a.h.a.g42;
import c.c.b.a.l.g;
import c.c.c.i.w0;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Built in onCreate and read by q() for its drawer and its top-level set, so q() relies on
     * onCreate having run first.
     */
    public c_2 appBarConfiguration;

    /**
     * Back presses go to BackPressHandler.handle with this activity, and super.onBackPressed is
     * not called here.
     */
    @Override
    public void onBackPressed() { BackPressHandler.handle(this); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (getResources().getInteger(R.integer.is_urdu_slide)>0) {drawer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);}
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        int[] topLevelIds = { R.id.nav_category, R.id.nav_grid, R.id.nav_favorites, R.id.nav_share, R.id.nav_moreapps, R.id.nav_rate, R.id.nav_exit };
        // q() passes this set of the seven ids above to NavigationHelper.matchDestinations to
        // decide whether the up action opens the drawer.
        Set<Integer> topLevelDestinations = new HashSet<>();
        for (int id : topLevelIds) {
            topLevelDestinations.add(id);
        }
        appBarConfiguration = new c_2(topLevelDestinations, drawer, null, null);

        // navController is final because both the item listener and the destination listener below
        // capture it.
        final f navController = NavigationHelper.findNavController(this, R.id.nav_host_fragment);
        navController.a(new b_2(this, appBarConfiguration));

        final d navigatingListener = new d(navController, navigationView);
        // The next setNavigationItemSelectedListener call replaces this registration, so
        // navigatingListener is reached only from the default branch of that listener.
        navigationView.setNavigationItemSelectedListener(navigatingListener);

        // Drawer item handling; the return value tells whether the item stays selected
        navigationView.setNavigationItemSelectedListener(new NavigationView.b_2() {
            @Override
            public boolean a(MenuItem item) {
                // Share, more apps, rate and exit return false so the current destination stays
                // checked; any other item opens its destination through the navigating listener.
                switch (item.getItemId()) {
                    // The grid item restarts this activity with its own launch intent instead of
                    // navigating.
                    case R.id.nav_grid:
                        restartActivity();
                        return true;
                    case R.id.nav_favorites:
                        // Favorites navigates straight to nav_fav_grid with no arguments and
                        // bypasses navigatingListener.
                        drawer.b();
                        navController.a(R.id.nav_fav_grid, null);
                        return true;
                    case R.id.nav_share:
                        drawer.b();
                        shareApp();
                        return false;
                    case R.id.nav_moreapps:
                        drawer.b();
                        openMoreApps();
                        return false;
                    case R.id.nav_rate:
                        drawer.b();
                        showRateDialog();
                        return false;
                    case R.id.nav_exit:
                        drawer.b();
                        finish();
                        return false;
                    default:
                        drawer.b();
                        return navigatingListener.a(item);
                }
            }
        });

        // Keep the checked drawer item in sync with the current destination
        final WeakReference<NavigationView> weakReference = new WeakReference<>(navigationView);
        // Going through a WeakReference lets the listener registered on navController refer to the
        // navigation view without holding a strong reference to it.
        navController.a(new e(weakReference, navController));

        Menu menu = navigationView.getMenu();
        // The favorites item is made visible only when is_allowed_favorite is above zero;
        // otherwise its visibility stays as the menu defines it.
        if (getResources().getInteger(R.integer.is_allowed_favorite)>0) {
            menu.findItem(R.id.nav_favorites).setVisible(true);
        }
        // nav_home is marked checked on creation, so the drawer opens with it selected.
        MenuItem item = menu.findItem(R.id.nav_home);
        item.setChecked(true);

        // Both Firebase requests run asynchronously, and their results arrive in the callbacks
        // registered inside these methods.
        retrieveFcmToken();
        subscribeToTopic();

        // block screenshots and screen recording when the lock option is set
        if (getResources().getInteger(R.integer.is_screen_locked) == 1 ) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The callback body is empty, so the status passed to it is ignored.
        c.c.b.a.a.q.c_2 appTracker = new c.c.b.a.a.q.c_2() {
            public void a(c.c.b.a.a.q.b_2 status) {
            }
        };
        g42.a().a(this, null, appTracker);
    }

    /**
     * Handles the up action. When a drawer exists and the current destination matches a top-level
     * id, it calls drawer.d(Gravity.START); otherwise it tries to navigate up, and it falls back
     * to super.q() when neither step handled the action.
     */
    @Override
    public boolean q() {
        f navController = NavigationHelper.findNavController(this, R.id.nav_host_fragment);
        c_2 configuration = this.appBarConfiguration;
        DrawerLayout drawer = configuration.a();
        i currentDestination = navController.b();
        Set<Integer> topLevelDestinations = configuration.c();
        boolean handled;
        // On a top level destination the up button opens the drawer, otherwise it navigates up
        if (drawer != null && currentDestination != null && NavigationHelper.matchDestinations(currentDestination, topLevelDestinations)) {
            drawer.d(Gravity.START);
            handled = true;
        } else {
            boolean navigatedUp;
            // The labeled block lets the parent walk below break out with navigatedUp false as
            // soon as a destination has no parent.
            navigateUp:
            {
                if (navController.c() == 1) {
                    // Only one entry on the back stack: rebuild the parent task through a deep link
                    i destination = navController.b();
                    int childId;
                    j parent;
                    // Walks up through the c_4 parents and skips any parent whose k equals the id
                    // of the node just left. Example: the current destination has d=5 and parent P
                    // (d=3, k=5), so the loop goes on; P's parent G (d=1, k=7) has k not equal to
                    // 3, so the walk stops at G with destinationId 1.
                    do {
                        childId = destination.d;
                        parent = destination.c_4;
                        destination = parent;
                        if (destination == null) {
                            navigatedUp = false;
                            break navigateUp;
                        }
                    } while (parent.k == childId);
                    Context context = navController.a_5;
                    Intent intent;
                    // An Activity context relaunches its own class. Any other context uses the
                    // package launch intent, or an empty Intent when the package manager returns
                    // none.
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    // NEW_TASK together with CLEAR_TASK makes the started activity begin a fresh
                    // task in place of the current one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    j graph = navController.d();
                    int destinationId = destination.d;
                    if (graph != null) {
                        // Breadth-first search of the graph: nodes are polled from the head, and
                        // the children of each j graph are added at the tail through j$a, until a
                        // node whose d equals destinationId is found.
                        ArrayDeque deque = new ArrayDeque<>();
                        deque.add(graph);
                        i found = null;
                        while (!deque.isEmpty() && found == null) {
                            i node = (i) deque.poll();
                            if (node.d == destinationId) {
                                found = node;
                                continue;
                            }
                            if (node instanceof j) {
                                j childGraph = (j) node;
                                Iterator iterator = new j$a(childGraph);
                                while (iterator.hasNext()) {
                                    deque.add((i) iterator.next());
                                }
                            }
                        }
                        // A destinationId missing from the whole graph throws, naming the id
                        // through i.a, so no intent is built without ids.
                        if (found == null) {
                            String name = i.a(context, destinationId);
                            throw new IllegalArgumentException("navigation destination " + name
                                    + " is unknown to this NavController");
                        }
                        // found.a() supplies the int array stored under the deepLinkIds key, which
                        // the check below reads back.
                        intent.putExtra("android-support-nav:controller:deepLinkIds", found.a());
                    }
                    // The extra can be missing only when graph is null or found.a() returned null,
                    // and the two messages tell those cases apart.
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        if (graph == null) {
                            throw new IllegalStateException("You must call setGraph() before constructing the deep link");
                        }
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    // taskStack gets a copy of intent, so the putExtra calls in the loop never
                    // change the intent they attach.
                    p taskStack = new p(context);
                    taskStack.a(new Intent(intent));
                    // Every intent collected in taskStack.b carries the original intent under
                    // deepLinkIntent before taskStack.a() runs.
                    for (int index = 0; index < taskStack.b.size(); index++) {
                        taskStack.b.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStack.a();
                    // After taskStack.a(), the activity held by navController is finished when
                    // there is one.
                    Activity activity = navController.b;
                    if (activity != null) {
                        activity.finish();
                    }
                    navigatedUp = true;
                } else {
                    // Otherwise the result of navController.e() decides whether the up action was
                    // handled.
                    navigatedUp = navController.e();
                }
            }
            // When nothing navigated up, configuration.b() is called and handled stays false, so
            // super.q() gets the final say.
            if (!navigatedUp) {
                configuration.b();
                handled = false;
            } else {
                handled = true;
            }
        }
        return handled || super.q();
    }

    /**
     * Reads a pending notification saved as JSON under notification_data, shows it once in a
     * dialog and clears the entry; an empty string means there is nothing to show.
     */
    public void showNotificationDialog() {
        String note;
        note = sharedDataStore.preferences.getString("notification_data", "");
        if (! note.isEmpty()) {
            // The entry is removed before parsing, so a value that fails to parse is dropped
            // instead of failing again on every resume.
            if (sharedDataStore.editor != null) { sharedDataStore.editor.remove("notification_data").commit(); }
            try {
                JSONObject jsonObject = new JSONObject(note);
                String title, message, link = null, image = null, remove_cache = "yes";

                // title and message are required: getString throws when either is missing, and the
                // catch below logs the error and shows no dialog.
                title = jsonObject.getString("title");
                message = jsonObject.getString("message");
                if (jsonObject.has("link")) { link = jsonObject.getString("link"); }
                if (jsonObject.has("image")) { image = jsonObject.getString("image"); }
                if (jsonObject.has("remove_cache")) { remove_cache = jsonObject.getString("remove_cache"); }

                if (sharedDataStore.editor != null) { sharedDataStore.editor.remove("notification_data").commit(); }
                // remove_cache starts as "yes", so the tables are recreated unless the JSON sets
                // it to an empty string.
                if (! remove_cache.isEmpty()) { database.recreateTables(); }

                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.notify_alert); //layout for dialog
                dialog.setTitle(title);

                TextView text = (TextView) dialog.findViewById(R.id.text);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                text.setText(message);

                // An image is loaded only for a non-empty URL; without one the image view is left
                // untouched.
                if (image != null && !image.isEmpty()) {
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // The shared ImageLoader instance is initialised with a default configuration
                    // right before the image is displayed.
                    imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
                    DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder();
                    builder2.resetViewBeforeLoading(true);
                    builder2.cacheOnDisk(true);
                    builder2.imageScaleType(ImageScaleType.EXACTLY);
                    // RGB_565 uses two bytes per pixel instead of four, which halves the memory of
                    // the decoded bitmap.
                    builder2.bitmapConfig( Bitmap.Config.RGB_565 );
                    builder2.considerExifParams(true);
                    builder2.displayer(new FadeInBitmapDisplayer(300));
                    imageLoader.displayImage(image, imageView, builder2.build(), new SimpleImageLoadingListener() {
                        @Override public void onLoadingStarted(String imageUri, View view) { } //runs when loading image is initiated
                        // Only a completed load makes the view visible; a start or a failure
                        // leaves its visibility as it was.
                        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { view.setVisibility(View.VISIBLE); }
                        @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) { } //runs when loading fails
                    });
                }

                final String link_url = link;
                final String refresh = remove_cache;
                // A touch listener fires on the first touch event, so the dialog closes when the
                // finger goes down; returning false lets the event go on to the button.
                btn_cancel.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch( View view, MotionEvent motionEvent ) {
                        dialog.dismiss();
                        return false;
                    }
                }) ;

                btn_ok.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch( View view, MotionEvent motionEvent ) {
                        // refresh always holds a string here because remove_cache is never null,
                        // so the toast shows on every OK touch.
                        if (refresh != null) {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.note_browse_for_update), Toast.LENGTH_LONG).show();
                        }
                        // When no app can open the link it is only logged, and the dialog still
                        // closes.
                        if (link_url != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.e("My App", "No app opens the link: " + link_url);
                            }
                        }
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog.show();

            } catch (Throwable tx) { Log.e("My App", "Could not parse malformed JSON: \"" + tx.toString() + "\""); }
        }
    }

    /**
     * Builds and shows a two-button dialog: the fields set on dialog.a_5 take the body text, the
     * rate label and its listener, and the cancel label and its listener.
     */
    public void showRateDialog() {
        l.a_2 dialog = new l.a_2(this);
        dialog.a_5.f = getString(R.string.note_rate_body);
        String yes = getString(R.string.action_rate);
        DialogInterface.OnClickListener rateListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The market: URI is tried first; if no installed app handles it, the catch opens
                // the same package page on the web store.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
            }
        };
        AlertController.b_2 params = dialog.a_5;
        params.i = yes;
        params.k = rateListener;
        String no = getString(R.string.note_cancel);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { dialog.dismiss();}
        };
        AlertController.b_2 cancelParams = dialog.a_5;
        cancelParams.l = no;
        cancelParams.n = cancelListener;
        dialog.a().show();
    }

    /**
     * No items are added, so returning true leaves an empty options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Each resume checks for a stored notification, so one saved while the app runs shows the next
     * time this activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        showNotificationDialog();
    }

    /**
     * The link comes straight from the link_moreapps string resource and opens with ACTION_VIEW in
     * whichever app handles it.
     */
    public void openMoreApps() {
        String link = getResources().getString(R.string.link_moreapps);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    /**
     * The topic is the fcm_reg_topic string with the app_id integer appended: a prefix "jobs" and
     * app_id 7 give "jobs7". The completion callback ignores its result.
     */
    public void subscribeToTopic() {
        String topic = getResources().getString(R.string.fcm_reg_topic) + getResources().getInteger(R.integer.app_id);
        c.c.c.l.a_2.a().a(topic)
                .a(new c.c.b.a.l.c_2<Void>() {
                    @Override
                    public void a(g<Void> task) {
                    }
                });
    }

    public void retrieveFcmToken() {
        FirebaseInstanceId.l().b().a( new c.c.b.a.l.c_2<c.c.c.i.a_2>() {
        @Override
        public void a(g<c.c.c.i.a_2> task) {
            // When task.d() is false, no token is read or saved.
            if (!task.d())
                return;
                // Get new Instance ID token
                String token = ((w0) task.b()).a;
            // Save the token
            PreferenceStore store = sharedDataStore;
            // The token overwrites any earlier value under fcm_token, so only the latest one is
            // kept.
            store.editor.putString("fcm_token", token);
            store.editor.commit();
            }
        });
    }

    /**
     * Restarts by finishing and then relaunching with the intent that started this activity, so
     * its extras carry over.
     */
    public void restartActivity() {
       Intent intent = getIntent();
        finish();
        // Calling overridePendingTransition(0, 0) after both finish and startActivity suppresses
        // the exit and entry animations.
        overridePendingTransition(0, 0);//will remove animation.
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Shares a plain-text message built from note_share_app, " : " and the store page URL for this
     * package, through a system chooser.
     */
    public void shareApp() {
        Intent shareIntent  = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        String sAux = getResources().getString(R.string.note_share_app) + " : ";
        sAux = sAux + "http://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT,  sAux);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent,  "Share using : "));
    }

}
