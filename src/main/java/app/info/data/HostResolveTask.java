/*
 * Resolves the host name in params[0] on the AsyncTask background thread; an unknown host returns
 * null instead of throwing.
 */
package app.info.data;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostResolveTask extends AsyncTask<String, Void, InetAddress> {

    @Override
    public InetAddress doInBackground(String... params) {
        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByName(params[0]);
        } catch(UnknownHostException e) {
        }
        return inetAddress;
    }

}
