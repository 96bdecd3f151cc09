/*
 * Shows a grid of categories parsed from the "catData" preference and sets up the banner,
 * interstitial and rewarded ads for the screen. onCreateView stores the parsed array in the static
 * AppData.categoriesData. CategoryDataAdapter keeps no copy and reads that same static array on
 * every getCount and getView call, so any reassignment of it changes what the grid shows. Each
 * cell shows a two-digit position number, the category name and an optional image. Tapping the
 * name opens that category's item list; tapping a loaded image opens the pager view at that
 * position.
 */
package apd.general.PakistanJobNews.ui.gridview;

import a.b.k.o;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import apd.general.PakistanJobNews.R;

import app.info.data.AdManager;
import app.info.data.AppDatabase;
import app.info.data.AppHelper;
import app.info.data.NetworkUtils;
import app.info.data.PreferenceStore;
import app.info.ui.AppBaseAdapter;
import app.info.ui.AppData;
import app.info.ui.ScrollListFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the category grid. Its listView, context, dataStore and database fields come from
 * ScrollListFragment and are assigned in onCreateView.
 */
public class CategoryGridFragment extends ScrollListFragment {

    /**
     * Static, so every instance shares the rewarded ad created by the most recent onCreateView;
     * each new view replaces it.
     */
    public static RewardedAd rewardedAd;
    /**
     * Static banner view from the most recently inflated layout; each onCreateView replaces it.
     */
    public static AdView bannerAd;


    public CategoryGridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        o.a(true);
        View rootView = inflater.inflate(R.layout.fr_cat_grid, container, false);
        // The inherited listView field holds the grid. The adapter gets the fragment's context and
        // activity so cell taps can navigate from that activity.
        listView = (GridView) rootView.findViewById(R.id.grid);
        ((GridView) listView).setAdapter(new CategoryDataAdapter(getContext(), getActivity()));

        // When the is_urdu_slide integer resource is 1, the grid is forced to a left-to-right
        // layout whatever the device locale.
        if (getContext().getResources().getInteger(R.integer.is_urdu_slide) == 1) {
            listView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        context = getContext();
        dataStore = new PreferenceStore(getContext());
        database = new AppDatabase(getContext());
        try {
            // If the stored text is missing or is not a JSON array, the JSONException is only
            // logged and AppData.categoriesData keeps its earlier value.
            AppData.categoriesData = new JSONArray(dataStore.preferences.getString("catData", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //////////////// Ad Code //////////////////
        bannerAd = rootView.findViewById(R.id.adView2);
        AdManager.loadBanner(bannerAd);

        // Each view creation replaces the shared AdManager.interstitialAd with a new instance on
        // the admob_inter_ad unit id.
        AdManager.interstitialAd = new InterstitialAd(context);
        AdManager.interstitialAd.setAdUnitId(getString(R.string.admob_inter_ad));
        AdManager.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // On close, a showing progress dialog is dismissed and a fresh ad is loaded into
                // the same shared instance, so another one can be shown later.
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
                AdManager.interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only dismisses the dialog. Nothing here retries, so the instance
                // stays unloaded until other code requests an ad.
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
            }
        });

        // The static rewardedAd field here holds a RewardedAd, not AdManager's InterstitialAd,
        // under the app's ad unit id.
        rewardedAd = new RewardedAd(context, getString(R.string.admob_inter_ad));
        // Both callbacks are empty, so the result of the rewarded load triggers nothing in this
        // class.
        RewardedAdLoadCallback adListener = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {

            }
        };
        // Load a rewarded ad. The ad may take time to load and you should be prepared
        // for a failure, e.g. due to no network connection.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adListener);


        return rootView;
    }

    /**
     * Adapter over the static AppData.categoriesData. It holds no copy, so its count and cells
     * always follow the array's current contents.
     */
    public static class CategoryDataAdapter extends AppBaseAdapter {

        /**
         * Display number of the cell built most recently. Every getView call overwrites it, so it
         * only has meaning inside that call.
         */
        public int index = 0;
        public LayoutInflater inflater;
        public DisplayImageOptions displayOptions;

        public CategoryDataAdapter(Context context, Activity activity) {
            this.context = context;
            this.database = new AppDatabase(this.context);
            this.appId = this.context.getResources().getInteger(R.integer.app_id);
            this.activity = activity;
            this.inflater = LayoutInflater.from(this.context);

            // Options shared by all cells: a stub while loading, a placeholder for an empty URI,
            // an error image on failure, memory and disk caching, and EXIF orientation applied.
            // RGB_565 bitmaps use 2 bytes per pixel instead of the 4 of ARGB_8888.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.mipmap.ic_stub);
            builder.showImageForEmptyUri(R.mipmap.ic_empty);
            builder.showImageOnFail(R.mipmap.ic_error);
            builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            displayOptions = builder.build();
        }

        @Override
        public int getCount() {
            return AppData.categoriesData.length();
        }

        @Override
        public Object getItem(int position) {
            // No data object is returned; cells index AppData.categoriesData by position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final CategoryViewHolder viewHolder;
            // A new cell is inflated and its views looked up once. The holder is stored as the
            // view's tag so recycled cells skip findViewById.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.item_cat_image, parent, false);
                viewHolder = new CategoryViewHolder();
                viewHolder.image = view.findViewById(R.id.image);
                viewHolder.text = view.findViewById(R.id.text);
                viewHolder.progress = view.findViewById(R.id.progress);
                viewHolder.pageTitle = view.findViewById(R.id.pagetitle);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) view.getTag();
            }

            // Recycled cells keep the previous row's state. The name, image and spinner start hidden
            // and are shown only if this row has a name or a src.
            viewHolder.text.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.progress.setVisibility(View.GONE);

            // An item_sorting of "asc" numbers cells upward from 1; any other value numbers them
            // downward from the array length. With 20 categories, position 0 gets 1 in ascending
            // order and 20 otherwise, and position 19 gets 20 or 1.
            if (view.getContext().getString(R.string.item_sorting).equalsIgnoreCase("asc")) {
                index = position + 1;
            } else {
                index = AppData.categoriesData.length() - position;
            }

            try {
                final JSONObject obj = AppData.categoriesData.getJSONObject(position);
                // src is optional and defaults to empty, which keeps the image hidden. name and
                // category_id are required; a missing one throws a JSONException, caught below,
                // and the rest of the cell setup is skipped.
                String src = obj.has("src") ? obj.getString("src") : "";
                String text = obj.getString("name");
                // Numbers below 10 get a leading zero, so index 7 becomes "07" while 12 stays
                // "12"; with the leading space the title reads " 07".
                String count = "0" + String.valueOf(index);
                if (index > 9) {
                    count = String.valueOf(index);
                }
                viewHolder.pageTitle.setText(" " + count);  //Title
                final Integer categoryId = obj.getInt("category_id");
                if (!text.isEmpty()) {
                    viewHolder.text.setVisibility(View.VISIBLE);
                    viewHolder.text.setText(text);
                    // The listener consumes every touch event but acts only on ACTION_UP, passing
                    // this category's id and items URL to AppHelper.browseItems together with
                    // R.id.nav_grid.
                    viewHolder.text.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                AppHelper.browseItems(AppHelper.getItemsUrl(activity, categoryId), categoryId, appId, activity, 0, R.id.nav_grid);
                            }
                            return true;
                        }
                    });
                }
                if (!src.isEmpty()) {
                    viewHolder.image.setVisibility(View.VISIBLE);
                    // The spinner shows from the start of loading until success or failure. The
                    // image's tap action is attached only once the bitmap has loaded.
                    ImageLoader.getInstance().displayImage(src, viewHolder.image, displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            viewHolder.progress.setProgress(0);
                            viewHolder.progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            viewHolder.progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            viewHolder.progress.setVisibility(View.GONE);
                            viewHolder.image.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        AppHelper.navigateToItem(activity, position, R.id.nav_pager);
                                    }
                                    return true;
                                }
                            });
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Computed in float so 100 times current cannot overflow an int on
                            // large downloads; for example 512 of 2048 bytes gives 25.
                            viewHolder.progress.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                }
            } catch (JSONException e) {
                // A malformed entry leaves the cell with whatever was set before the exception.
                // The view is still returned, so the grid keeps one cell per array entry.
                e.printStackTrace();
            }
            return view;
        }

    }

    /**
     * Holds one category cell's views so getView can rebind a recycled cell without searching its
     * layout again.
     */
    public static class CategoryViewHolder {
        public ImageView image;
        public TextView text;
        public ProgressBar progress;
        public TextView pageTitle;
    }

}
