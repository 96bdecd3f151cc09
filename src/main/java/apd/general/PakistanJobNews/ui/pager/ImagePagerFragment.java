/*
 * Shows the shared list AppData.items as swipeable pages, each page showing an item's description
 * text on a random background colour, an image loaded from its "src" URL, or both. onCreateView
 * builds the pager and its adapter, loads an interstitial ad that reloads itself after closing,
 * and registers a page listener. That listener reads the item at the reported position and rebinds
 * the options menu's share, save, copy, wallpaper, apply and favourite actions to that item. The
 * menu is captured in onCreateOptionsMenu, so menu binding depends on that callback having run.
 * Pages and menu both index AppData.items, which may be reversed in place once, so both see the
 * same order.
 */
package apd.general.PakistanJobNews.ui.pager;

import a.b.o.i.g;
import app.pager.PageAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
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

import app.info.ui.AppData;
import app.info.ui.BaseFragment;
import app.info.data.AdManager;
import app.info.data.AppHelper;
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

/**
 * Provides horizontal layout to scroll between items.
 */
public class ImagePagerFragment extends BaseFragment {
    public ViewPager viewPager;
    /**
     * Created in onCreateView; the adapter shows it on every lap-th page built, and it reloads
     * itself after being closed.
     */
    public InterstitialAd interstitialAd;
    /**
     * Assigned only when the inflated menu passes the type check below; until then it stays null
     * and the page listener skips all menu work.
     */
    public Menu optionsMenu;
    /**
     * Page index last handed to the listener; it selects which item the menu actions act on.
     */
    public Integer currentPosition;
    /**
     * Static, so every instance shares one banner reference; each onCreateView replaces it with
     * the banner from the newest layout, and every action and page build passes it to
     * AdManager.loadBanner.
     */
    public static AdView adView;

    /**
     * Inflates pager_menu, then styles and stores the menu only when it is of type g; any other
     * menu is left unstored and never bound.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pager_menu, menu);
        if (menu instanceof g) {
            g menuBuilder = (g) menu;
            // Passing true as the force flag makes the PagerMenu attributes override any values
            // already in that theme.
            menuBuilder.a_5.getTheme().applyStyle(R.style.PagerMenu, true);
            menuBuilder.t_2 = true;
            optionsMenu = menu;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to page 0 when the argument is absent; getArguments() must be non-null here and
        // in the reversal check below.
        final int position = getArguments().getInt("apd.general.PakistanJobNews.universalimageloader.IMAGE_POSITION", 0);

        View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        //reverse items for urdu slide, once for these arguments: a view made again keeps the order
        if (getResources().getInteger(R.integer.is_urdu_slide) == 1 && !getArguments().getBoolean("apd.general.PakistanJobNews.universalimageloader.ITEMS_REVERSED")) {
            JSONArray newItems = new JSONArray();
            // Walking from the last index down appends items in reverse, e.g. [A, B, C] becomes
            // [C, B, A]; the position argument is not remapped, so it indexes the reversed list.
            for (int i = AppData.items.length() - 1; i >= 0; i--) {
                try {
                    newItems.put(AppData.items.getJSONObject(i));
                } catch (JSONException e) {
                }
            }
            // Replaces the shared static list, so every other reader of AppData.items sees the
            // reversed order from now on.
            AppData.items = newItems;
            getArguments().putBoolean("apd.general.PakistanJobNews.universalimageloader.ITEMS_REVERSED", true);
        }

        // Built after the reversal so getCount and instantiateItem read the final order.
        ImagePagerAdapter standardAdapter = new ImagePagerAdapter(getContext(), getActivity());
        viewPager.setAdapter(standardAdapter);
        // Called after setAdapter, since the pager has no pages to select before it has an
        // adapter.
        viewPager.setCurrentItem(position);

        adView = (AdView) rootView.findViewById(R.id.adView);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_ad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only closes any progress dialog NetworkUtils left open; nothing
                // retries the load here.
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
            }

            @Override
            public void onAdClosed() {
                if (NetworkUtils.isProgressDialogShowing()) {
                    NetworkUtils.dismissProgressDialog();
                }
                // Requesting a fresh ad on close means the next showInterstitial call can have a
                // loaded ad again.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });
        // First load; later loads come only from the close callback above.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        AdManager.initAds(context);

        // Of the listener's three callbacks, only the three-argument one does work: it records the
        // page index and rebinds the menu to that item; the other two are empty.
        viewPager.a(new ViewPager.j() {
            @Override
            public void a(int _position, float positionOffset, int positionOffsetPixels) {
                currentPosition = _position;
                // optionsMenu is only assigned in the menu callback; before it there is nothing
                // to bind.
                if (optionsMenu == null) {
                    return;
                }
                // Items are looked up by id on every call, so they always come from the menu
                // currently stored.
                final MenuItem copyMenuItem = optionsMenu.findItem(R.id.copy);
                MenuItem shareMenuItem = optionsMenu.findItem(R.id.share);
                MenuItem whatsappMenuItem = optionsMenu.findItem(R.id.watsapp);
                MenuItem wallpaperMenuItem = optionsMenu.findItem(R.id.wallpaper);
                MenuItem saveMenuItem = optionsMenu.findItem(R.id.save);
                MenuItem applyMenuItem = optionsMenu.findItem(R.id.apply);
                final MenuItem favoriteMenuItem = optionsMenu.findItem(R.id.favorite);
                // The previous page's actions are hidden; this page's are shown again below.
                optionsMenu.setGroupVisible(0, false);

                try {
                    // A missing "src", "description" or "description2" key throws JSONException,
                    // caught at the end, which leaves the hidden group hidden for this page.
                    final JSONObject jsonObject = AppData.items.getJSONObject(currentPosition);
                    final String src = jsonObject.getString("src");
                    final String description = jsonObject.getString("description");
                    final String description2 = jsonObject.getString("description2");

                    // Items with a non-empty src get image actions (wallpaper, WhatsApp, share,
                    // save); text-only items get copy and text sharing instead.
                    if (!src.isEmpty()) {
                        // The bitmap is fetched once here and captured by the four image handlers
                        // below, so each acts on this page's image.
                        final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(jsonObject.getString("src"));
                        // Each action is gated by an integer resource; a value of 0 or less leaves
                        // it hidden because the whole group was hidden above.
                        if (context.getResources().getInteger(R.integer.is_allowed_wallpaper) > 0) {
                            wallpaperMenuItem.setVisible(true);
                            wallpaperMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);
                                    AppHelper.setWallpaperWithPermission(context, activity, bitmap);
                                    // Returning false leaves the click unconsumed, so the menu's
                                    // normal item handling still runs after this listener.
                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {
                            whatsappMenuItem.setVisible(true);
                            whatsappMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);
                                    // The image goes out with an empty string as its accompanying
                                    // text.
                                    ShareHelper.shareImageToWhatsApp(context, activity, "", bitmap);
                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {
                            shareMenuItem.setVisible(true);
                            shareMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);
                                    // Unlike the WhatsApp action, general sharing sends the
                                    // description along with the image.
                                    ShareHelper.shareImage(context, activity, description, bitmap);
                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_save) > 0) {
                            saveMenuItem.setVisible(true);
                            saveMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdManager.loadBanner(adView);
                                    AppHelper.saveImageWithPermission(context, activity, bitmap);
                                    return false;
                                }
                            });
                        }
                    } else {
                        // Text-only branch: copying puts the description on the clipboard.
                        if (context.getResources().getInteger(R.integer.is_allowed_copy) > 0) {
                            copyMenuItem.setVisible(true);
                            copyMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    AdManager.loadBanner(adView);
                                    AppHelper.copyToClipboard(context, description);
                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_share) > 0) {
                            shareMenuItem.setVisible(true);
                            shareMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    AdManager.loadBanner(adView);
                                    ShareHelper.shareText(activity, description, "");
                                    return false;
                                }
                            });
                        }

                        if (context.getResources().getInteger(R.integer.is_allowed_watsapp) > 0) {
                            whatsappMenuItem.setVisible(true);
                            whatsappMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    AdManager.loadBanner(adView);
                                    ShareHelper.shareTextToWhatsApp(activity, description, "");
                                    return false;
                                }
                            });
                        }
                    }

                    // Shown for both image and text items; it passes description2 first, then
                    // description.
                    if (context.getResources().getInteger(R.integer.is_allowed_apply) > 0) {
                        applyMenuItem.setVisible(true);
                        applyMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                AdManager.applyForJob(ImagePagerFragment.this.context, activity, description2, description);
                                return false;
                            }
                        });
                    }

                    if (context.getResources().getInteger(R.integer.is_allowed_favorite) > 0) {
                        favoriteMenuItem.setVisible(true);
                        boolean isFavorite;
                        // A count above zero means a favourite for this app id and item_id already
                        // exists; a missing item_id key throws and skips the rest.
                        int favoriteCount = database.countFavorites(appId.intValue(), jsonObject.getInt("item_id"));
                        if (favoriteCount > 0) {
                            favoriteMenuItem.setIcon(context.getResources().getDrawable(R.drawable.option_fav_inactive));
                            isFavorite = true;
                        } else {
                            favoriteMenuItem.setIcon(context.getResources().getDrawable(R.drawable.option_fav_active));
                            isFavorite = false;
                        }
                        // One-element array so the anonymous listener can flip the flag; a
                        // captured local must be effectively final and could not be reassigned.
                        final boolean[] favoriteState = {isFavorite};
                        favoriteMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The stored favourite is toggled first, then the icon and the
                                // local flag flip to match without querying the database again.
                                AppHelper.toggleFavorite(context, database, appId.intValue(), jsonObject);
                                if (favoriteState[0] == false) {
                                    favoriteMenuItem.setIcon(context.getResources().getDrawable(R.drawable.option_fav_inactive));
                                    favoriteState[0] = true;
                                } else {
                                    favoriteMenuItem.setIcon(context.getResources().getDrawable(R.drawable.option_fav_active));
                                    favoriteState[0] = false;
                                }
                                AdManager.loadBanner(adView);
                                return false;
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Only logged; actions already made visible before the failure stay visible,
                    // the rest stay hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void a(int position) {
            }

            @Override
            public void b(int state) {
            }
        });
        // Requests the options-menu callback, which is what fills optionsMenu for the listener
        // above.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Inner, non-static class, so it reads the fragment's adView and interstitialAd directly.
     */
    public class ImagePagerAdapter extends PageAdapter {
        public Activity activity;
        public LayoutInflater inflater;
        public Context context;
        /**
         * Built once in the constructor and reused for every page's image load.
         */
        public DisplayImageOptions displayOptions;

        public ImagePagerAdapter(Context context, Activity activity) {
            inflater = LayoutInflater.from(context);
            this.context = context;

            this.activity = activity;

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Empty URIs show ic_empty and failed loads show ic_error instead of leaving the view
            // blank.
            builder.showImageForEmptyUri(R.mipmap.ic_empty);
            builder.showImageOnFail(R.mipmap.ic_error);
            // Clearing the view before loading stops a recycled view from briefly showing an older
            // image.
            builder.resetViewBeforeLoading(true);
            builder.cacheOnDisk(true);
            builder.imageScaleType(ImageScaleType.EXACTLY);
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, at the cost of
            // transparency.
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            // Honouring EXIF data lets photos display in their recorded orientation.
            builder.considerExifParams(true);
            // Images fade in over 300 ms once loaded.
            builder.displayer(new FadeInBitmapDisplayer(300));

            displayOptions = builder.build();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final TextView textView = (TextView) imageLayout.findViewById(R.id.text);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // A banner load is requested every time a page view is built.
            AdManager.loadBanner(adView);

            // Uses a 1-based page number: with a lap of 5, positions 4, 9 and 14 (pages 5, 10, 15)
            // show the interstitial. This runs whenever a page view is built, including neighbours
            // built ahead of display.
            int currentPosition = position + 1;
            int lap = container.getResources().getInteger(R.integer.inter_ad_lap);
            if (currentPosition %  lap == 0) {
                AdManager.showInterstitial(context, interstitialAd);
            }

            // Both views start hidden and are shown per non-empty field, so an item with both
            // fields empty shows neither.
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);

            try {
                final JSONObject jsonObject = AppData.items.getJSONObject(position);
                final String src = jsonObject.getString("src");
                final String description = jsonObject.getString("description");

                if (!description.isEmpty()) {
                    textView.setText(description);
                    // Only text pages get a background colour, picked at random per page build.
                    imageLayout.setBackgroundColor(AppHelper.getRandomColor(activity));
                    textView.setVisibility(View.VISIBLE);
                }

                if (!src.isEmpty()) {
                    imageView.setVisibility(View.VISIBLE);
                    // A new instance of this touch listener is attached before loading and again
                    // when loading completes.
                    imageView.setOnTouchListener(new c.b.a.b_2(imageView.getContext()));

                    ImageLoader.getInstance().displayImage(src, imageView, displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The spinner shows only while the loader works and is hidden on both
                            // failure and completion.
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            String message = null;
                            // Maps the loader's failure type to a short message shown in a toast.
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
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                            imageView.setOnTouchListener(new c.b.a.b_2(imageView.getContext()));
                        }
                    });
                }
            } catch (JSONException e) {
                // The page is still added below, with both views hidden.
                e.printStackTrace();
            }

            // The page view returned here is the key object. The isViewFromObject override matches
            // it by equality, and the destroy callback removes it.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the page's key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Read live from the shared list, so the count reflects whatever AppData.items holds
            // when the pager asks.
            return AppData.items.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as the key object.
            return view.equals(object);
        }
    }
}
