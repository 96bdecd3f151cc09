/*
 * Shows the shared AppData.items JSON array as a swipeable pager of pages, each with an image from
 * "src" and/or text from "description", plus banner and interstitial ads. onCreateView may reverse
 * that array once per argument bundle, builds ImagePagerAdapter at the requested position, and
 * creates one interstitial that the fragment and adapter share. The adapter inflates each page,
 * requests a banner on the static adView and shows the interstitial at a fixed lap of positions. A
 * pager listener records the current page and, once onCreateOptionsMenu has stored the menu, hides
 * menu group 0 and re-shows the actions that fit that page. Toggling a favorite replaces
 * AppData.items with a database query and sends a back key press.
 */
package apd.general.PakistanJobNews.ui.favorite;

import a.b.o.i.g;
import app.pager.PageAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import apd.general.PakistanJobNews.R;
import app.info.ui.BaseFragment;
import app.info.ui.AppData;
import app.info.data.AppHelper;
import app.info.data.AdManager;
import app.info.data.NetworkUtils;
import app.info.data.ShareHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePagerFragment extends BaseFragment {

    /**
     * Argument keys: the start position, and a flag set once AppData.items has been reversed for
     * this argument bundle.
     */
    public static final String EXTRA_IMAGE_POSITION = "apd.general.PakistanJobNews.universalimageloader.IMAGE_POSITION";
    public static final String EXTRA_ITEMS_REVERSED = "apd.general.PakistanJobNews.universalimageloader.ITEMS_REVERSED";


    /**
     * Static so the static nested adapter, which holds no fragment reference, can reach the
     * banner; each onCreateView overwrites it with the newly inflated view.
     */
    public static AdView adView;

    /**
     * Last position reported by the pager listener, null until it first fires; menu actions read
     * the item at this index.
     */
    public Integer currentPage;
    /**
     * Assigned only when the inflated menu is a g. Until then the scroll listener binds nothing.
     */
    public Menu optionsMenu;
    public ViewPager viewPager;
    /**
     * Created in onCreateView and also stored in the adapter, so both work on the same ad object.
     */
    public InterstitialAd interstitialAd;


    /**
     * Builds one page view per entry of AppData.items; the count is read from that shared array on
     * every call rather than copied.
     */
    public static class ImagePagerAdapter extends PageAdapter {

        public Context context;
        public LayoutInflater inflater;
        public Activity activity;
        public DisplayImageOptions imageOptions;

        /**
         * Assigned by the fragment after construction and passed unchanged to
         * AdManager.showInterstitial; null until that assignment.
         */
        public InterstitialAd interstitialAd;


        /**
         * Display options are built once and shared by every page: placeholders for empty URI and
         * failure, reset before loading, disk cache, exact scaling, RGB_565 (2 bytes per pixel
         * instead of 4), EXIF orientation, 300 ms fade-in.
         */
        public ImagePagerAdapter(Context context, Activity activity) {
            inflater = LayoutInflater.from(context);

            this.context=context;

            this.activity = activity;

            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageForEmptyUri(R.mipmap.ic_empty);
            optionsBuilder.showImageOnFail(R.mipmap.ic_error);
            optionsBuilder.resetViewBeforeLoading(true);
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
            optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
            optionsBuilder.considerExifParams(true);
            optionsBuilder.displayer(new FadeInBitmapDisplayer(300));

            imageOptions = optionsBuilder.build();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Not attached here because the view is added by hand to the container before being
            // returned.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);

            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final TextView textView = (TextView) imageLayout.findViewById(R.id.text);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);


            AdManager.loadBanner(ImagePagerFragment.adView);
            // Counts positions from 1: with inter_ad_lap 5, positions 4, 9 and 14 pass since
            // (4+1)%5 == 0. It runs when a page view is created, which need not be when it is
            // shown; a lap of 0 makes the modulo throw ArithmeticException.
            if((position+1)%view.getResources().getInteger(R.integer.inter_ad_lap)==0) AdManager.showInterstitial(context, interstitialAd);

            // Both views start hidden and are shown only for a non-empty field, so an item with
            // empty src and description gives a blank page.
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            try {

                // Both keys are required: a missing one makes getString throw, caught below, and
                // the page is still added with both views hidden.
                JSONObject objJson = AppData.items.getJSONObject(position);

                final String src = objJson.getString("src");
                final String text = objJson.getString("description");

                if(!text.isEmpty()) {
                    textView.setText(text);
                    // Only text pages get a background, from AppHelper.getRandomColor(activity),
                    // computed again whenever the page is inflated.
                    imageLayout.setBackgroundColor(AppHelper.getRandomColor(activity));
                    textView.setVisibility(View.VISIBLE);
                }

                if(!src.isEmpty()) {
                    imageView.setVisibility(View.VISIBLE);


                    // Asynchronous load: the spinner is shown when loading starts and hidden on
                    // failure or completion.
                    ImageLoader.getInstance().displayImage(src, imageView, imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        spinner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        String message = null;
                        // Each listed failure type gets its own toast text; a type not listed
                        // leaves message null.
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "Input/Output error";
                                break;
                            case DECODING_ERROR:
                                message = "Image can't be decoded";
                                break;
                            case NETWORK_DENIED:
                                message = "Downloads are denied";
                                break;
                            case OUT_OF_MEMORY:
                                message = "Out Of Memory error";
                                break;
                            case UNKNOWN:
                                message = "Unknown error";
                                break;
                        }
                        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();

                        spinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        spinner.setVisibility(View.GONE);

                        // The touch listener is attached only after a bitmap has been delivered,
                        // never on a failed load.
                        imageView.setOnTouchListener(new c.b.a.b_2(imageView.getContext()));
                    }
                });
            }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The returned view is the page key: isViewFromObject matches it with equals and
            // destroyItem removes it by the same reference.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override public int getCount() {
            return AppData.items.length();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Adapter state is not kept: saveState returns null and restoreState ignores what it gets.
         */
        @Override public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override public Parcelable saveState() {
            return null;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.pager_menu, menu);

        // Only a g menu gets the PagerMenu style and is stored; for any other menu optionsMenu
        // stays null and the listener never binds actions.
        if( menu instanceof g){
            g m = (g) menu;
            m.a_5.getTheme().applyStyle(R.style.PagerMenu, true);
            m.t_2 = true;
            optionsMenu = menu;
        }
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to 0 when absent; the fragment must have been given an arguments bundle, or
        // this throws NullPointerException.
        final int pagerPosition = getArguments().getInt(EXTRA_IMAGE_POSITION, 0);

        View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        // right-to-left slides are shown in reverse order, reversed once for these arguments so a
        // view made again keeps the order that its position counts in
        if(getResources().getInteger(R.integer.is_urdu_slide)==1 && !getArguments().getBoolean(EXTRA_ITEMS_REVERSED)) {
            // Builds a reversed copy, e.g. [A, B, C] becomes [C, B, A]; an entry that is not a
            // JSON object throws and is left out, so the copy can be shorter.
            JSONArray reverseArray = new JSONArray();
            for (int i = AppData.items.length() - 1; i >= 0; i--) {
                try {
                    reverseArray.put(AppData.items.getJSONObject(i));
                } catch (JSONException e) {
                }
            }
            // Replaces the array for every reader, so pagerPosition is applied to the reversed
            // order.
            AppData.items = reverseArray;
            getArguments().putBoolean(EXTRA_ITEMS_REVERSED, true);
        }
        // Made after any reversal so the adapter's first count sees the final array.
        ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), getActivity());
        viewPager.setAdapter(adapter);
        // Must follow setAdapter; without an adapter the pager has no item to move to.
        viewPager.setCurrentItem(pagerPosition);

        adView = (AdView) rootView.findViewById(R.id.adView);

        // Shared with the adapter before the first load request, so the object the adapter shows
        // is the one being loaded.
        interstitialAd = new InterstitialAd(context);
        adapter.interstitialAd = interstitialAd;
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_ad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A progress dialog still showing from NetworkUtils is dismissed whether the ad
                // closed or failed to load.
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
                // request the next interstitial
                AdRequest adRequest = new AdRequest.Builder().build();
                ImagePagerFragment.this.interstitialAd.loadAd(adRequest);
            }

            // Unlike onAdClosed, a failed load requests no new ad here.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Sent after the listener is set, so this first load's callbacks reach it.
        interstitialAd.loadAd(adRequest);

        AdManager.initAds(context);

        // Every scroll callback rebinds the menu for currentPage: the previous page's items are
        // hidden, and this page's shown again.
        viewPager.a(new ViewPager.j() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

                // Stored before the menu check, so the index stays current even while no menu
                // exists.
                currentPage = position;
                // Before the menu is made there is nothing to bind.
                if (optionsMenu == null) {
                    return;
                }

                final MenuItem slideCopy = optionsMenu.findItem(R.id.copy);
                final MenuItem slideShare = optionsMenu.findItem(R.id.share);
                final MenuItem slideWatsapp = optionsMenu.findItem(R.id.watsapp);
                final MenuItem slideWallpaper = optionsMenu.findItem(R.id.wallpaper);
                final MenuItem slideSave = optionsMenu.findItem(R.id.save);
                final MenuItem slideFavorite = optionsMenu.findItem(R.id.favorite);

                final MenuItem slideApply = optionsMenu.findItem(R.id.apply);
                // Hides menu group 0, then only the actions allowed for this page are made visible
                // again below.
                optionsMenu.setGroupVisible(0, false);

                try {
                    final JSONObject objSlide = AppData.items.getJSONObject(currentPage);

                    String imageSrc = objSlide.getString("src");
                    final String description = objSlide.getString("description");
                    // "description2" is required; if it is missing, getString throws after the
                    // group was hidden, so the page shows none of its actions.
                    final String apply_link = objSlide.getString("description2");

                    if(!imageSrc.isEmpty()) {

                        // Loads the bitmap synchronously on the listener's calling thread, on
                        // every callback, including repeats for the same page; the listeners below
                        // capture this bitmap.
                        final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(objSlide.getString("src"));

                        // Each action is shown only when its integer resource is above 0; a value
                        // of 0 keeps it hidden.
                        if (context.getResources().getInteger(R.integer.is_allowed_wallpaper) > 0) {
                            slideWallpaper.setVisible(true);
                            slideWallpaper.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);

                                    AppHelper.setWallpaperWithPermission(context, activity, bitmap);

                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {
                            slideWatsapp.setVisible(true);
                            slideWatsapp.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);

                                    ShareHelper.shareImageToWhatsApp(context, activity, "", bitmap);

                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {
                            slideShare.setVisible(true);
                            slideShare.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);

                                    ShareHelper.shareImage(context, activity, description, bitmap);

                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_save) > 0) {
                            slideSave.setVisible(true);
                            slideSave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);

                                    AppHelper.saveImageWithPermission(context, activity, bitmap);

                                    return false;
                                }
                            });
                        }

                    } else {

                        // Text-only pages get copy, text share and text WhatsApp actions instead
                        // of wallpaper, save and image share.
                        if (context.getResources().getInteger(R.integer.is_allowed_copy) > 0) {
                            slideCopy.setVisible(true);
                            slideCopy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);

                                    AppHelper.copyToClipboard(context, description);

                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {
                            slideShare.setVisible(true);
                            slideShare.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);

                                    ShareHelper.shareText(activity, description, "");

                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {
                            slideWatsapp.setVisible(true);
                            slideWatsapp.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);

                                    ShareHelper.shareTextToWhatsApp(activity, description, "");

                                    return false;
                                }
                            });
                        }

                    }

                    // Apply is offered for both kinds of page and uses "description2" as the link
                    // with the description.
                    if (context.getResources().getInteger(R.integer.is_allowed_apply) > 0) {
                        slideApply.setVisible(true);
                        slideApply.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                AdManager.applyForJob(context, activity, apply_link, description);

                                return false;
                            }
                        });
                    }

                    if (context.getResources().getInteger(R.integer.is_allowed_favorite) > 0) {
                        slideFavorite.setVisible(true);

                        // A count above 0 for this item_id selects option_fav_inactive, a count of
                        // 0 selects option_fav_active; a missing item_id throws here, so no
                        // favorite listener is set.
                        slideFavorite.setIcon(database.countFavorites(appId, objSlide.getInt("item_id")) > 0 ? context.getResources().getDrawable(R.drawable.option_fav_inactive) : context.getResources().getDrawable(R.drawable.option_fav_active));
                        slideFavorite.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @SuppressLint("RestrictedApi")
                            public boolean onMenuItemClick(MenuItem item) {
                                Context context = ImagePagerFragment.this.context;

                                // Uses the fragment's context field, shadowing the anonymous
                                // class's own scope for clarity, after which the shared array is
                                // replaced by the query result.
                                AppHelper.toggleFavorite(context, database, appId, objSlide);

                                // From here AppData.items holds the favorites query result, which
                                // the adapter and listener read from then on.
                                AppData.items = database.queryFavorites(appId, "", -1, 0);

                                // simulate a back press to leave the pager
                                getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                                // The down and up events together form one full key press; a down
                                // alone is not a complete press.
                                getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

                                return false;
                            }
                        });
                    }

                } catch (JSONException e) {
                    // A JSON failure leaves visible only the actions already shown before it was
                    // thrown.
                    e.printStackTrace();
                }
            }

            // The listener's other two methods do nothing.
            @Override
            public void a(int position) {
            }

            @Override
            public void b(int state) {
            }
        });

        // Without this call onCreateOptionsMenu is not invoked, optionsMenu stays null and the
        // listener returns early every time.
        setHasOptionsMenu(true);

        return rootView;
    }
}
