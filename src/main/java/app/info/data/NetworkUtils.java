/*
 * Checks connectivity and keeps one shared progress dialog. isInternetAvailable first asks
 * ConnectivityManager for a connected active network, then confirms it by resolving a fixed host
 * name through HostResolveTask and waiting at most 3 seconds. The static progressDialog is the
 * state the other methods share: showProgressDialog sets it, dismissProgressDialog clears it, and
 * isProgressDialogShowing only tests it for null, which InterstitialAdListener relies on.
 */
package app.info.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.NetworkOnMainThreadException;

import java.net.InetAddress;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NetworkUtils {

    public static ProgressDialog progressDialog;

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if(isConnected) {
            try {
                AsyncTask<String, Void, InetAddress> ia = new HostResolveTask();
                InetAddress inetAddress = null;
                try {
                    // get() blocks the calling thread for up to 3 seconds while the lookup runs on
                    // the AsyncTask thread.
                    inetAddress = ia.execute("www.google.com").get(3, TimeUnit.SECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                }
                // A failed lookup, or one that takes longer than 3 seconds, leaves the address null
                isConnected = inetAddress != null && !inetAddress.equals("");
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
                isConnected = false;
            }
        }
        return isConnected;
    }

    public static void showProgressDialog(Context context, String title, String message,
                                   boolean indeterminate)
    {
        // A finishing or non-Activity context shows nothing and leaves progressDialog unchanged.
        // The indeterminate argument only sets whether the dialog can be cancelled, while show
        // always gets true.
        if (context instanceof Activity && !((Activity)context).isFinishing())  {
            progressDialog = ProgressDialog.show(context, title, message, true);
            progressDialog.setIcon(null);
            progressDialog.setCancelable(indeterminate);
        }
    }

    public static void dismissProgressDialog()
    {
        if ( progressDialog != null ) {
            progressDialog.dismiss();
        }

        // The field is cleared even when it was already null, so isProgressDialogShowing is false
        // after any dismiss call.
        progressDialog = null;
    }


    public static boolean isProgressDialogShowing()
    {
        return progressDialog != null;
    }

}
