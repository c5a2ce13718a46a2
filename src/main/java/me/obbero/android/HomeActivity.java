/*
 * Hosts the app's main web page in a bridge-enabled WebView, under a native title bar that the
 * page itself configures. onCreate wires the title-bar views and a pull-to-refresh header, then
 * InitWebView registers JavaScript bridge handlers, installs a WebChromeClient and loads the home
 * page. When the page calls "setNativeTitle", the bar is restyled and the JavaScript that onClick
 * later runs for the left and right buttons is stored. The "telephone" handler opens the dialer
 * and "blank" opens WebViewActivity. File-chooser callbacks and the "blank" request stay pending
 * until onActivityResult answers them by request code.
 */
package me.obbero.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import me.obbero.android.utils.ColorUtil;
import me.obbero.android.utils.JsonUtil;
import me.obbero.android.view.SuperSwipeRefreshLayout;
import me.obbero.android.view.jsbridge.BridgeHandler;
import me.obbero.android.view.jsbridge.BridgeWebView;
import me.obbero.android.view.jsbridge.CallBackFunction;
import me.obbero.android.view.jsbridge.DefaultHandler;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HomeActivity extends Activity implements View.OnClickListener {

    private static final String HOME_URL = "https://app.example/m";
    /**
     * Request code for the WebViewActivity opened by the "blank" handler. It is distinct from the
     * file-chooser codes 1 and 2, so onActivityResult can tell the three results apart.
     */
    private static final int BLANK = 3;

    //M图片加载器
    private ImageLoader mImageLoader;
    private BridgeWebView bWebView;
    private ProgressBar progressBar;
    private SuperSwipeRefreshLayout swipeLayout;
    private TextView textView;
    private ImageView imageView;
    private RelativeLayout mBgColor;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView titleTextView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    /**
     * Script text supplied by the page through "setNativeTitle" and run in onClick with a
     * "javascript:" prefix. It stays null until the page sends a non-empty value, and an empty
     * value later keeps the previous script.
     */
    private String leftcallback;
    private String rightcallback;

    /**
     * Request codes that tie each picker result in onActivityResult back to the callback type that
     * launched it: a single Uri on the older path, a Uri array on the newer one.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * The pending file-chooser callback, held from the moment the picker is launched until
     * onActivityResult delivers a value, then reset to null. Only one request is outstanding per
     * path at a time.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the findViewById lookups below, or they return
        // null.
        setContentView(R.layout.activity_home);
        //网络图片加载器
        mImageLoader = ImageLoader.getInstance();
        mBgColor = (RelativeLayout) findViewById(R.id.bgColor);
        leftTextView = (TextView) findViewById(R.id.leftTextView);
        leftImageView = (ImageView) findViewById(R.id.leftImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        rightTextView = (TextView) findViewById(R.id.rightTextVIew);
        rightImageView = (ImageView) findViewById(R.id.rightImageView);
        swipeLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        leftTextView.setOnClickListener(this);
        leftImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        // The header is inflated without a parent and handed to swipeLayout as its pull header.
        // Its arrow, text and spinner are switched by the refresh listener below, and the spinner
        // is hidden again in onProgressChanged once loading reaches 100.
        View headView = LayoutInflater.from(swipeLayout.getContext()).inflate(
                R.layout.layout_head, null);
        progressBar = (ProgressBar) headView.findViewById(R.id.pb_view);
        textView = (TextView) headView.findViewById(R.id.text_view);
        textView.setText("Pull to refresh...");
        imageView = (ImageView) headView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.indicator_arrow);
        progressBar.setVisibility(View.GONE);
        swipeLayout.setHeaderView(headView);
        // onRefresh puts the header into its loading state and reloads the current page.
        // onPullEnable turns the arrow 180 degrees while the layout reports enable as true and
        // back to 0 otherwise; pull distance itself is ignored.
        swipeLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("Loading...");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                bWebView.reload();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }

        });
        // Looked up after the refresh listener is registered. This works because the listener only
        // touches bWebView when a refresh fires, by which time the field is set.
        bWebView = (BridgeWebView) findViewById(R.id.webview_id_main);
        InitWebView();
    }

    /**
     * Handlers and the chrome client are all registered before loadUrl at the end, so the first
     * page load already finds every bridge name and the chooser and alert hooks.
     */
    private void InitWebView() {
        bWebView.setDefaultHandler(new DefaultHandler());
        bWebView.setOnCallbackListener(new BridgeWebView.OnCallbackListener() {
            @Override
            public void onLoadStartCallback() {
            }

            @Override
            public void onLoadfinishedCallback() {

            }
        });

        // The page sends a JSON string, which JsonUtil.ParseTitleResult turns into a map of eleven
        // keys. Each non-empty value is applied, with colors going through ColorUtil.HextoColor.
        // An empty value leaves the background, title and title color as they are, hides the
        // matching text or icon view, and keeps the earlier callback script. If the string fails
        // to parse as JSON, the error is only printed and the bar is left untouched.
        bWebView.registerHandler("setNativeTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Log.w("appLog", jsonObject.toString());
                    Map<String, String> map = JsonUtil.ParseTitleResult(jsonObject);
                    Log.w("appLog", map.get("bgColor"));
                    Log.w("appLog", map.get("titleText"));
                    Log.w("appLog", map.get("titleTextColor"));
                    Log.w("appLog", map.get("leftText"));
                    Log.w("appLog", map.get("leftTextColor"));
                    Log.w("appLog", map.get("leftIcon"));
                    Log.w("appLog", map.get("leftCallback"));
                    Log.w("appLog", map.get("rightText"));
                    Log.w("appLog", map.get("rightTextColor"));
                    Log.w("appLog", map.get("rightIcon"));
                    Log.w("appLog", map.get("rightCallback"));
                    if (!"".equals(map.get("bgColor"))) {
                        Log.w("appLog", String.valueOf(ColorUtil.HextoColor(map.get("bgColor"))));
                        mBgColor.setBackgroundColor(ColorUtil.HextoColor(map.get("bgColor")));
                    }
                    if (!"".equals(map.get("titleText"))) {
                        titleTextView.setText(map.get("titleText"));
                    }
                    if (!"".equals(map.get("titleTextColor"))) {
                        titleTextView.setTextColor(ColorUtil.HextoColor(map.get("titleTextColor")));
                    }
                    // For example, leftText "Back" with leftIcon "" shows the text view and hides
                    // the image view. Both views run the same leftcallback when tapped.
                    if (!"".equals(map.get("leftText"))) {
                        leftTextView.setVisibility(View.VISIBLE);
                        leftTextView.setText(map.get("leftText"));
                        if (!"".equals(map.get("leftTextColor"))) {
                            leftTextView.setTextColor(ColorUtil.HextoColor(map.get("leftTextColor")));
                        }
                    } else {
                        leftTextView.setVisibility(View.GONE);
                    }
                    if (!"".equals(map.get("rightText"))) {
                        rightTextView.setVisibility(View.VISIBLE);
                        rightTextView.setText(map.get("rightText"));
                        if (!"".equals(map.get("rightTextColor"))) {
                            rightTextView.setTextColor(ColorUtil.HextoColor(map.get("rightTextColor")));
                        }
                    } else {
                        rightTextView.setVisibility(View.GONE);
                    }
                    // Icons are fetched asynchronously by ImageLoader into the view, using the
                    // shared display options from UILApplication.
                    if (!"".equals(map.get("leftIcon"))) {
                        leftImageView.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(map.get("leftIcon"), leftImageView, UILApplication.getDisplayImageOptions());
                    } else {
                        leftImageView.setVisibility(View.GONE);
                    }
                    if (!"".equals(map.get("rightIcon"))) {
                        rightImageView.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(map.get("rightIcon"), rightImageView, UILApplication.getDisplayImageOptions());
                    } else {
                        rightImageView.setVisibility(View.GONE);
                    }
                    if (!"".equals(map.get("leftCallback"))) {
                        leftcallback = map.get("leftCallback");
                    }
                    if (!"".equals(map.get("rightCallback"))) {
                        rightcallback = map.get("rightCallback");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        // JsonUtil.ParseTelAction pulls the number out of the raw data. A non-empty result opens
        // the dialer through ACTION_DIAL with a "tel:" URI, which fills in the number but does not
        // place the call.
        bWebView.registerHandler("telephone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.w("appLog", data);
                if (!"".equals(JsonUtil.ParseTelAction(data))) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + JsonUtil.ParseTelAction(data)));
                    startActivity(intent);
                }
            }

        });

        // JsonUtil.ParseUrlResult reads url and onClose, which are passed to WebViewActivity as
        // extras under the same names and started with BLANK. The script that eventually runs here
        // is the "onClose" extra found in the result intent, read in onActivityResult.
        bWebView.registerHandler("blank", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Log.w("appLog", jsonObject.toString());
                    Map<String, String> map = JsonUtil.ParseUrlResult(jsonObject);
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", map.get("url"));
                    bundle.putString("onClose", map.get("onClose"));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, BLANK);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        bWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // Shows a dialog that cannot be cancelled, so the user must pick one of the two
            // buttons. The positive button grants location to this origin and the negative one
            // denies it. The third argument, false, means the WebView does not keep the choice, so
            // the prompt can appear again on later requests.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("系统提示")
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        });
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_launcher);
                builder.create().show();
            }

            // Completion is signalled only at 100. At that point the swipe indicator is stopped
            // and the header spinner is hidden, whether the load came from a pull refresh or from
            // ordinary navigation.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    swipeLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            // The alert text is shown in a native dialog, and returning true tells the WebView not
            // to show its own. Because result.confirm() is called right after show(), the page's
            // script continues without waiting for the button tap.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("系统提示")
                        .setMessage(message)
                        .setPositiveButton("确定", null);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_launcher);
                AlertDialog dialog = builder.create();
                dialog.show();
                result.confirm();
                return true;
            }


            // Not part of the public WebChromeClient API, so no @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                // Any earlier request still waiting is answered with null first, so the WebView is
                // not left expecting a value. The new callback is then stored and an image-only
                // picker for openable content is started under FILECHOOSER_RESULTCODE.
                if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                HomeActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            }

            // For Android 5.0+
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Same hand-off as the older path, but with a Uri array callback and an explicit
                // ACTION_CHOOSER wrapper. Returning true claims the request, which is why
                // onActivityResult must always invoke and clear mUploadMessageForAndroid5.
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(null);
                }
                mUploadMessageForAndroid5 = filePathCallback;
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                HomeActivity.this.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

                return true;
            }

        });

        bWebView.loadUrl(HOME_URL);

    }

    /**
     * Back first steps through the WebView's history and closes the activity only when no earlier
     * page remains.
     */
    private void goBack() {
        if (bWebView.canGoBack()) {
            bWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Text and image on the same side run the same stored script, so whichever of the two the
        // page made visible behaves identically.
        switch (v.getId()) {
            case R.id.leftImageView:
                bWebView.loadUrl("javascript:" + leftcallback);
                break;
            case R.id.leftTextView:
                bWebView.loadUrl("javascript:" + leftcallback);
                break;
            case R.id.rightImageView:
                bWebView.loadUrl("javascript:" + rightcallback);
                break;
            case R.id.rightTextVIew:
                bWebView.loadUrl("javascript:" + rightcallback);
                break;
        }
    }

    /**
     * For example, if the user cancels the picker, resultCode is not RESULT_OK and the result is
     * null. The older callback then receives null, while the newer one receives an empty array.
     * Either callback is cleared afterwards, so the next chooser request starts fresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage != null) {
                Uri result = intent == null || resultCode != HomeActivity.RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 != null) {
                Uri result = intent == null || resultCode != HomeActivity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            }
        } else if (requestCode == BLANK) {
            // The returned intent can be null, for example when WebViewActivity closes without
            // setting a result. In that case no script runs.
            String onClose = intent != null ? intent.getStringExtra("onClose") : null;
            if (onClose != null) {
                bWebView.loadUrl("javascript:" + onClose);
            }
        }

    }


    /**
     * Routed through goBack, so the hardware back key navigates web history before it leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

}
