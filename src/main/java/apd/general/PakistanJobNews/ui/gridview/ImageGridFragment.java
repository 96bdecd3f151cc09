/*
 * Shows a grid of items parsed from the "itemsData" preference into the static AppData.items, with
 * optional buttons per item for applying, setting a wallpaper, sharing, WhatsApp sharing, saving,
 * favoriting and copying. onCreateView fills the shared array and sets up the banner and
 * interstitial ads. ImageDataAdapter reads AppData.items on every call and binds each cell from
 * one JSON object. Actions that need the picture are wired only after the image loader delivers a
 * bitmap, because they hand that bitmap on; items with no src get text sharing instead. Each
 * action button except apply also reloads the static banner and, on release, increments the shared
 * AppData.clickCount.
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
import app.info.data.ShareHelper;
import app.info.ui.AppBaseAdapter;
import app.info.ui.AppData;
import app.info.ui.ScrollListFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of items backed by the static AppData.items array. Each action button (apply,
 * wallpaper, share, WhatsApp, save, favorite, copy) appears only when its integer resource is
 * greater than 0.
 */
public class ImageGridFragment extends ScrollListFragment {

    /**
     * Static so the listeners in the static adapter can reach it. It points at the banner from the
     * most recently inflated layout.
     */
    public static AdView bannerAd;

    public ImageGridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        o.a(true);
        View rootView = inflater.inflate(R.layout.fr_image_grid, container, false);
        // The inherited listView holds the grid. The adapter gets the activity that navigation,
        // sharing and saving calls run against.
        listView = (GridView) rootView.findViewById(R.id.grid);
        ((GridView) listView).setAdapter(new ImageDataAdapter(getContext(), getActivity()));
        // An is_urdu_slide value of 1 forces a left-to-right layout for the grid.
        if (getContext().getResources().getInteger(R.integer.is_urdu_slide) == 1) {
            listView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        context = getContext();
        dataStore = new PreferenceStore(getContext());
        database = new AppDatabase(getContext());
        try {
            // The adapter reads AppData.items on every call, so this parse sets what the grid
            // shows. On a missing or malformed "itemsData" the error is logged and the earlier
            // array stays.
            AppData.items = new JSONArray(dataStore.preferences.getString("itemsData", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //////////////// Ad Code //////////////////
        bannerAd = rootView.findViewById(R.id.adView2);
        AdManager.loadBanner(bannerAd);

        // Each view creation replaces the shared AdManager.interstitialAd; the listener below
        // reloads it after every close.
        AdManager.interstitialAd = new InterstitialAd(context);
        AdManager.interstitialAd.setAdUnitId(getString(R.string.admob_inter_ad));
        AdManager.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // On close, a showing progress dialog is dismissed and the next ad is loaded into
                // the same instance so it is ready for a later show.
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
                AdManager.interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only dismisses the dialog and schedules no retry.
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
            }
        });

        // Called after the new interstitial and its listener are set up.
        AdManager.loadInterstitial(context);

        return rootView;
    }

    /**
     * Builds one cell per entry of AppData.items. A cell holds the description, the image, and
     * the action buttons enabled by resources.
     */
    public static class ImageDataAdapter extends AppBaseAdapter {

        /**
         * Display number of the cell built most recently. Every getView call overwrites it, so it
         * is only valid during that call.
         */
        public int index = 0;
        public LayoutInflater inflater;
        public DisplayImageOptions displayOptions;

        public ImageDataAdapter(Context context, Activity activity) {
            this.context = context;
            this.database = new AppDatabase(this.context);
            this.appId = this.context.getResources().getInteger(R.integer.app_id);
            this.activity = activity;
            this.inflater = LayoutInflater.from(this.context);
            // Options shared by all cells: a stub while loading, a placeholder for an empty URI,
            // an error image on failure, memory and disk caching, and EXIF orientation applied.
            // RGB_565 halves bitmap memory compared with ARGB_8888.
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
            // An empty array gives an empty grid. The static array is read on each call, so a
            // reassigned AppData.items shows on the adapter's next query.
            return AppData.items.length();
        }

        @Override
        public Object getItem(int position) {
            // Callers get no data object. They must index AppData.items by position
            // themselves.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ImageViewHolder viewHolder;
            // A new cell is inflated and its eleven views looked up once. The holder is kept in
            // the view's tag so recycled cells are rebound without searching the layout.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.item_grid_image, parent, false);
                viewHolder = new ImageViewHolder();
                viewHolder.image = view.findViewById(R.id.image);
                viewHolder.text = view.findViewById(R.id.text);
                viewHolder.progress = view.findViewById(R.id.progress);
                viewHolder.pageTitle = view.findViewById(R.id.pagetitle);
                viewHolder.copy = view.findViewById(R.id.copy);
                viewHolder.share = view.findViewById(R.id.share);
                viewHolder.whatsApp = view.findViewById(R.id.watsapp);
                viewHolder.wallpaper = view.findViewById(R.id.wallpaper);
                viewHolder.save = view.findViewById(R.id.save);
                viewHolder.favorite = view.findViewById(R.id.favorite);
                viewHolder.apply = view.findViewById(R.id.apply);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) view.getTag();
            }
            // A recycled cell keeps the previous row's visibility, so these views are hidden first
            // and shown again only where this row's data and the resource flags allow.
            viewHolder.copy.setVisibility(View.GONE);
            viewHolder.share.setVisibility(View.GONE);
            viewHolder.whatsApp.setVisibility(View.GONE);
            viewHolder.text.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.GONE);
            // The image gets its tap again only once this row's bitmap has loaded.
            viewHolder.image.setOnTouchListener(null);
            viewHolder.wallpaper.setVisibility(View.GONE);
            viewHolder.save.setVisibility(View.GONE);
            viewHolder.favorite.setVisibility(View.GONE);
            viewHolder.progress.setVisibility(View.GONE);

            // With "asc", cells count up from 1; otherwise they count down from the array length.
            // With 8 items, position 2 gets 3 in ascending order and 6 otherwise.
            if (view.getContext().getString(R.string.item_sorting).equalsIgnoreCase("asc")) {
                index = position + 1;
            } else {
                index = AppData.items.length() - position;
            }

            try {
                // src, description and description2 are all required. A missing key throws a
                // JSONException, caught at the end, which skips the rest of this cell's setup.
                final JSONObject obj = AppData.items.getJSONObject(position);
                String src = obj.getString("src");
                String text = obj.getString("description");
                String text2 = obj.getString("description2");

                // Leading zero below 10: index 4 gives " 04", index 10 gives " 10".
                String count = "0" + String.valueOf(index);
                if (index > 9) {
                    count = String.valueOf(index);
                }
                viewHolder.pageTitle.setText(" " + count);  //Title

                if (!text.isEmpty()) {
                    viewHolder.text.setVisibility(View.VISIBLE);
                    viewHolder.text.setText(text);
                    // Tapping the description opens the pager view at this position. The listener
                    // consumes all events and acts only on release.
                    viewHolder.text.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                AppHelper.navigateToItem(activity, position, R.id.nav_pager);
                            }
                            return true;
                        }
                    });
                }
                // Shown when is_allowed_apply is above zero. On release it passes description2 and
                // description to AdManager.applyForJob, and unlike the other buttons it neither
                // reloads the banner nor counts the click.
                if (context.getResources().getInteger(R.integer.is_allowed_apply) > 0) {
                    viewHolder.apply.setVisibility(View.VISIBLE);
                    viewHolder.apply.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                AdManager.applyForJob(context, activity, text2, text);
                            }
                            return true;
                        }
                    });
                }
                if (!src.isEmpty()) {
                    viewHolder.image.setVisibility(View.VISIBLE);
                    // Buttons that need the picture are set up in onLoadingComplete. They stay
                    // hidden while loading and after a failure, and each listener captures the
                    // delivered bitmap.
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
                        public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                            viewHolder.progress.setVisibility(View.GONE);
                            // The image becomes tappable only now, opening the pager view at this
                            // position.
                            viewHolder.image.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        AppHelper.navigateToItem(activity, position, R.id.nav_pager);
                                    }
                                    return true;
                                }
                            });
                            // The wallpaper button, enabled by is_allowed_wallpaper, passes the
                            // loaded bitmap to AppHelper.setWallpaperWithPermission on release.
                            if (context.getResources().getInteger(R.integer.is_allowed_wallpaper) > 0) {
                                viewHolder.wallpaper.setVisibility(View.VISIBLE);
                                viewHolder.wallpaper.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Runs for every touch event the button receives, before
                                        // the release check, while the click count below rises
                                        // only once per release.
                                        AdManager.loadBanner(bannerAd);

                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            AppData.clickCount++;
                                            AppHelper.setWallpaperWithPermission(context, activity, bitmap);
                                        }
                                        return true;
                                    }
                                });
                            }
                            //////////////   Share WhatsApp  ///////////////
                            if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {
                                // WhatsApp sharing of an image item sends the bitmap with an empty
                                // text argument, unlike the general share below, which uses the
                                // description.
                                viewHolder.whatsApp.setVisibility(View.VISIBLE);
                                viewHolder.whatsApp.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        AdManager.loadBanner(bannerAd);

                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            AppData.clickCount++;
                                            ShareHelper.shareImageToWhatsApp(context, activity, "", bitmap);
                                        }
                                        return true;
                                    }
                                });
                            }
                            //////////// Share Post Text & Image  /////////////////
                            if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {
                                // Image items get their share listener here and text-only items
                                // get theirs in the src-is-empty branch below; one row only ever
                                // takes one of the two.
                                viewHolder.share.setVisibility(View.VISIBLE);
                                // The shared caption is this row's description.
                                final String caption = text;
                                viewHolder.share.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        AdManager.loadBanner(bannerAd);

                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            AppData.clickCount++;
                                            ShareHelper.shareImage(context, activity, caption, bitmap);
                                        }
                                        return true;
                                    }
                                });
                            }
                            //////////////   Save to Device   /////////////////
                            if (context.getResources().getInteger(R.integer.is_allowed_save) > 0) {
                                // The save button, enabled by is_allowed_save, passes the loaded
                                // bitmap to AppHelper.saveImageWithPermission on release.
                                viewHolder.save.setVisibility(View.VISIBLE);
                                viewHolder.save.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        AdManager.loadBanner(bannerAd);

                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            AppData.clickCount++;
                                            AppHelper.saveImageWithPermission(context, activity, bitmap);
                                        }
                                        return true;
                                    }
                                });
                            }

                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Float math keeps 100 times current from overflowing an int; 300 of
                            // 1200 bytes shows 25.
                            viewHolder.progress.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                }
                //////////// Favorite  ///////////
                if (view.getResources().getInteger(R.integer.is_allowed_favorite) > 0) {
                    viewHolder.favorite.setVisibility(View.VISIBLE);
                    // The icon follows the database count for this app id and item_id: above zero
                    // selects option_fav_inactive, otherwise option_fav_active. item_id is
                    // required, so a missing one throws and is caught below.
                    if (database.countFavorites(appId, obj.getInt("item_id")) > 0) {
                        viewHolder.favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.option_fav_inactive));
                    } else {
                        viewHolder.favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.option_fav_active));
                    }
                    viewHolder.favorite.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            AdManager.loadBanner(bannerAd);

                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                AppData.clickCount++;
                                AppHelper.toggleFavorite(context, database, appId, obj);
                                // Rebinds the visible cells so every favorite icon is recomputed
                                // from the database after the toggle.
                                notifyDataSetChanged();
                            }
                            return true;
                        }
                    });
                }
                ///////////// Copy  ///////////////////
                if (context.getResources().getInteger(R.integer.is_allowed_copy) > 0) {
                    // Copy, enabled by is_allowed_copy, puts the description on the clipboard
                    // using the touched view's context.
                    viewHolder.copy.setVisibility(View.VISIBLE);
                    viewHolder.copy.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            AdManager.loadBanner(bannerAd);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                AppData.clickCount++;
                                AppHelper.copyToClipboard(v.getContext(), text);
                            }
                            return true;
                        }
                    });
                }

                //////// Share Text Post  ////////
                if (src.isEmpty()) {
                    // Items without an image get text-only sharing on the same share and WhatsApp
                    // buttons the image branch would otherwise wire. The description is passed
                    // with an empty second argument.
                    if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {
                        viewHolder.share.setVisibility(View.VISIBLE);
                        viewHolder.share.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                AdManager.loadBanner(bannerAd);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    AppData.clickCount++;
                                    ShareHelper.shareText(activity, text, "");
                                }
                                return true;
                            }
                        });
                    }
                    // Share WhatsApp
                    if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {
                        viewHolder.whatsApp.setVisibility(View.VISIBLE);
                        viewHolder.whatsApp.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                AdManager.loadBanner(bannerAd);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    AppData.clickCount++;
                                    ShareHelper.shareTextToWhatsApp(activity, text, "");
                                }
                                return true;
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // Logging only. The partly bound cell is still returned, so the grid keeps one
                // cell per array entry.
                e.printStackTrace();
            }
            return view;
        }

    }

    /**
     * Holds one item cell's views so a recycled cell is rebound without searching its layout.
     * apply is never looked up again after the cell is first inflated.
     */
    public static class ImageViewHolder {
        public ImageView image;
        public TextView text;
        public ProgressBar progress;
        public ImageView copy;
        public ImageView share;
        public ImageView whatsApp;
        public ImageView wallpaper;
        public ImageView save;
        public ImageView favorite;
        public ImageView apply;
        public TextView pageTitle;
    }

}
