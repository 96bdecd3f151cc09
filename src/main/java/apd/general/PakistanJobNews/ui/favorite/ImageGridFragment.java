/*
 * Shows this app's saved favorites as a grid of numbered cards. onCreateView loads the favorites
 * into the static AppData.items, warns when there are none, and loads a banner into the static
 * adView. ImageGridAdapter binds each JSON row: a number label, an optional image loaded with a
 * progress bar, and action buttons that each appear only when their integer resource is above
 * zero. Actions that need the decoded bitmap are wired only after the image finishes loading. A
 * favorite toggle re-queries AppData.items and refreshes the grid.
 */
package apd.general.PakistanJobNews.ui.favorite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import apd.general.PakistanJobNews.R;

import app.info.ui.AppBaseAdapter;
import app.info.ui.AppData;
import app.info.ui.ScrollListFragment;
import app.info.data.AdManager;
import app.info.data.AppDatabase;
import app.info.data.AppHelper;
import app.info.data.PreferenceStore;
import app.info.data.ShareHelper;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of the saved favorites for this app. The adapter reads AppData.items directly, so any
 * change to favorites must reassign that cache and then call notifyDataSetChanged.
 */
public class ImageGridFragment extends ScrollListFragment {

    /**
     * Static so the static adapter's touch handlers can reach it. Nearly every action touch
     * reloads a banner into whichever view the latest onCreateView stored here.
     */
    public static AdView adView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public ImageGridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {

        View view = inflater.inflate(R.layout.fr_image_grid, parent, false);
        listView = (GridView) view.findViewById(R.id.grid);

        ((GridView) listView).setAdapter(new ImageGridAdapter(getContext(), getActivity()));





        // When is_urdu_slide is 1, the grid is forced to left-to-right whatever the device locale.
        if(getContext().getResources().getInteger(R.integer.is_urdu_slide)==1)
        {
            listView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        context = getContext();

        dataStore = new PreferenceStore(getContext());
        database = new AppDatabase(getContext());

        // Replaces the shared cache with this app's favorites; getCount and getView read rows from
        // it by index.
        AppData.items = database.queryFavorites(appId, "", -1, 0);

        // An empty result only shows a centered toast; the grid still renders with zero cells.
        if ((AppData.items.length() < 1)) {
            final Toast toast = Toast.makeText(context, getString(R.string.note_fav_empty), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
        }

        adView = (AdView) view.findViewById(R.id.adView2);
        AdManager.loadBanner(adView);
        AdManager.initAds(context);




        return view;


    }





    /**
     * Static adapter with no reference to the fragment; count and rows always come from the shared
     * AppData.items.
     */
    public static class ImageGridAdapter extends AppBaseAdapter {

        /**
         * 1-based label number for the row being bound. It is overwritten on every getView call,
         * so it is only meaningful during that call.
         */
        public int position = 0;
        public LayoutInflater inflater; public DisplayImageOptions imageOptions;


        /**
         * appId comes from the app_id integer resource and is used by the per-row favorite lookup
         * and toggle.
         */
        public ImageGridAdapter(Context context,Activity activity) {
            this.context = context;
            database = new AppDatabase(this.context);
            appId = this.context.getResources().getInteger(R.integer.app_id);
            this.activity = activity;
            inflater = LayoutInflater.from(this.context);

            // Stub, empty-URI and error icons cover each load state; images are cached in memory
            // and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
            DisplayImageOptions.Builder optionBuilder = new DisplayImageOptions.Builder();
            optionBuilder.showImageOnLoading(R.mipmap.ic_stub);
            optionBuilder.showImageForEmptyUri(R.mipmap.ic_empty);
            optionBuilder.showImageOnFail(R.mipmap.ic_error);
            optionBuilder.cacheInMemory(true);
            optionBuilder.cacheOnDisk(true);
            optionBuilder.considerExifParams(true);

            optionBuilder.bitmapConfig(Bitmap.Config.RGB_565); imageOptions = optionBuilder.build();
        }

        @Override
        public int getCount() {
            // Always the live length of the shared cache, so reassigning AppData.items and
            // notifying changes the cell count.
            return AppData.items.length();
        }

        @Override
        public Object getItem(int i) {
            // Rows are read straight from AppData.items by index, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int index, View convertView, ViewGroup parent) {




            // Each row is inflated and its child views looked up once; the ViewHolder rides in the
            // view's tag for reuse when the row is recycled.
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
                holder.pageTitle = (TextView) convertView.findViewById(R.id.pagetitle);
                holder.copy = (ImageView) convertView.findViewById(R.id.copy);
                holder.share = (ImageView) convertView.findViewById(R.id.share);
                holder.whatsapp = (ImageView) convertView.findViewById(R.id.watsapp);
                holder.wallpaper = (ImageView) convertView.findViewById(R.id.wallpaper);
                holder.save = (ImageView) convertView.findViewById(R.id.save);
                holder.favorite = (ImageView) convertView.findViewById(R.id.favorite);
                holder.apply = (ImageView) convertView.findViewById(R.id.apply);




                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();


            }
            // Recycled rows keep the previous row's visibility and image listener, so these views
            // are hidden and the listener is cleared before binding.
            holder.text.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.image.setOnTouchListener(null);
            holder.share.setVisibility(View.GONE);
            holder.whatsapp.setVisibility(View.GONE);
            holder.wallpaper.setVisibility(View.GONE);
            holder.save.setVisibility(View.GONE);
            holder.favorite.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);

            // Items are numbered from the start or from the end depending on the sorting
            final String itemSorting = convertView.getContext().getString(R.string.item_sorting);
            // With 5 items, "asc" labels index 0 as 1 and index 4 as 5; any other value reverses
            // this, giving index 0 the label 5 and index 4 the label 1.
            if(itemSorting.equalsIgnoreCase("asc") == true) {
                position = index + 1;
            } else {
                position = AppData.items.length() - index;
            }

            try {
                // A missing src, description or description2 key throws, which skips the rest of
                // this row's binding and goes to the catch below.
                final JSONObject jsonObject = AppData.items.getJSONObject(index);
                final String src = jsonObject.getString("src");
                final String description = jsonObject.getString("description");
                final String description2 = jsonObject.getString("description2");
                // Labels under 10 get a leading zero: 7 becomes " 07", while 12 stays " 12".
                holder.pageTitle.setText(" " + (position > 9 ? position : "0" + position));

                if (context.getResources().getInteger(R.integer.is_allowed_apply) > 0) {

                    holder.apply.setVisibility(View.VISIBLE);

                    // Like the other action handlers, this consumes every touch event but acts
                    // only on ACTION_UP.
                    holder.apply.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(event.getAction() == MotionEvent.ACTION_UP)
                            {
                                // description2 is passed ahead of description.
                                AdManager.applyForJob(context,activity,description2 ,description  );

                            }
                            return true;
                        }
                    });


                }

                // Only rows with a non-empty src load an image; text-only rows are handled further
                // down.
                if (!src.isEmpty()) {
                    holder.image.setVisibility(View.VISIBLE);
                    final ViewHolder holderRef = holder;
                    // Opening, wallpaper, WhatsApp, share and save all need the decoded bitmap, so
                    // they are wired only in onLoadingComplete and stay hidden until then.
                    ImageLoader.getInstance().displayImage(src, holder.image, imageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            holderRef.progress.setVisibility(View.GONE);

                            holderRef.image.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if(event.getAction() == MotionEvent.ACTION_UP)
                                    {
                                       // index is the row's position in AppData.items, which the
                                       // favorites pager uses to open the same item.
                                       AppHelper.navigateToItem(activity, index, R.id.nav_fav_pager);
                                    }
                                    return true;
                                }
                            });

                            if (context.getResources().getInteger(R.integer.is_allowed_wallpaper) > 0) {

                                holderRef.wallpaper.setVisibility(View.VISIBLE);

                                holderRef.wallpaper.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // The banner is reloaded on every touch event of the
                                        // gesture, not only on ACTION_UP.
                                        AdManager.loadBanner(adView);
                                                if(event.getAction() == MotionEvent.ACTION_UP)
                                        {
                                            AppHelper.setWallpaperWithPermission(context, activity, bitmap);

                                        }
                                        return true;
                                    }
                                });


                            }

                            if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {

                                holderRef.whatsapp.setVisibility(View.VISIBLE);

                                holderRef.whatsapp.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        AdManager.loadBanner(adView);
                                        if(event.getAction() == MotionEvent.ACTION_UP)
                                        {
                                            ShareHelper.shareImageToWhatsApp(context,activity,"",bitmap );
                                        }
                                        return true;
                                    }
                                });

                            }

                            if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {

                                holderRef.share.setVisibility(View.VISIBLE);

                                // The caption is this row's description, which an image from the
                                // memory cache reaches before the text view is set below.
                                final String textValue = description;
                                holderRef.share.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {

                                        AdManager.loadBanner(adView);


                                        if(event.getAction() == MotionEvent.ACTION_UP)
                                        {
                                            ShareHelper.shareImage(context, activity,textValue, bitmap);
                                        }
                                        return true;
                                    }
                                });

                            }

                            // Save is offered only for image rows, after the bitmap is available.
                            if (context.getResources().getInteger(R.integer.is_allowed_save) > 0) {

                                holderRef.save.setVisibility(View.VISIBLE);

                                holderRef.save.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        AdManager.loadBanner(adView);
                                        if(event.getAction() == MotionEvent.ACTION_UP)
                                        {
                                            AppHelper.saveImageWithPermission(context, activity, bitmap);
                                        }
                                        return true;
                                    }
                                });

                            }

                        }
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            // Progress restarts at 0 for each new load, since the holder may have
                            // shown an earlier image.
                            holderRef.progress.setProgress(0);
                            holderRef.progress.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // On failure only the progress bar is hidden; the options show
                            // ic_error and the bitmap actions stay hidden.
                            holderRef.progress.setVisibility(View.GONE);

                        }


                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String s, View view, int current, int total) {
                            // Converts bytes to a percentage: 512 of 2048 gives round(25.0) = 25.
                            holderRef.progress.setProgress(Math.round(current * 100.0f / total));
                        }
                    });
                }
                // A non-empty description is shown as text; tapping it opens the same pager item
                // as tapping the image.
                if (!description.isEmpty()) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(description);

                    holder.text.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(event.getAction() == MotionEvent.ACTION_UP)
                            {
                                AppHelper.navigateToItem(activity, index, R.id.nav_fav_pager);
                            }
                            return true;
                        }
                    });

                }

                // The icon shows option_fav_inactive when this item_id is already counted as a
                // favorite, and option_fav_active otherwise.
                if (convertView.getResources().getInteger(R.integer.is_allowed_favorite) > 0) {
                    holder.favorite.setVisibility(View.VISIBLE);
                    // A row without item_id throws here and skips the copy and text-only wiring
                    // below.
                    if (database.countFavorites(appId, jsonObject.getInt("item_id")) > 0) {
                        holder.favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.option_fav_inactive));
                    } else {
                        holder.favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.option_fav_active));
                    }

                    holder.favorite.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            AdManager.loadBanner(adView);
                            if(event.getAction() == MotionEvent.ACTION_UP)
                            {
                                // After the toggle the cache is re-queried and the grid refreshed,
                                // so a removed favorite disappears and the labels and count are
                                // recomputed.
                                AppHelper.toggleFavorite(context, database, appId, jsonObject);
                                AppData.items = database.queryFavorites(appId, "", -1, 0); notifyDataSetChanged();
                            }
                            return true;
                        }
                    });

                }

                if (context.getResources().getInteger(R.integer.is_allowed_copy) > 0) {
                    holder.copy.setVisibility(View.VISIBLE);

                    holder.copy.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            AdManager.loadBanner(adView);
                            if(event.getAction() == MotionEvent.ACTION_UP)
                            {
                                // The copied text is the row's description, whatever the image
                                // state.
                                AppHelper.copyToClipboard(v.getContext(), description );
                            }
                            return true;
                        }
                    });


                }



                // For text-only rows, share and WhatsApp send the description as text; image rows
                // get these buttons later, once their bitmap loads.
                if (src.isEmpty()) {

                    if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {

                        holder.share.setVisibility(View.VISIBLE);



                        holder.share.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                AdManager.loadBanner(adView);
                                if(event.getAction() == MotionEvent.ACTION_UP)
                                {
                                    ShareHelper.shareText(activity, description, "");
                                }
                                return true;
                            }
                        });
                    }

                    if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {

                        holder.whatsapp.setVisibility(View.VISIBLE);

                        holder.whatsapp.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                AdManager.loadBanner(adView);
                                if(event.getAction() == MotionEvent.ACTION_UP)
                                {
                                    ShareHelper.shareTextToWhatsApp(activity, description, "");
                                }
                                return true;
                            }
                        });

                    }


                }

            } catch (JSONException e) {
                // The error is only logged, and the row keeps whatever was bound before the
                // failing key.
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * One instance per inflated row, stored as its tag, so child views are found once and reused
     * on recycling.
     */
    public static class ViewHolder {
        public TextView text; public TextView pageTitle;  public ImageView apply;

        public ImageView image;
        public ProgressBar progress;

        public ImageView share;
        public ImageView whatsapp;
        public ImageView wallpaper;
        public ImageView save;
        public ImageView favorite;
        public ImageView copy;
    }
}
