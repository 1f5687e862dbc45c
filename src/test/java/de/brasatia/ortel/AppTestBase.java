package de.brasatia.ortel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import de.brasatia.ortel.data.MainModel;
import de.brasatia.ortel.host.Host;
import de.brasatia.ortel.main.MainTabView;
import de.brasatia.ortel.tab.CamaraView;
import de.brasatia.ortel.tab.TabVisitVB;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ortelstub.WebServiceStub;

/** Starts the web service stub and the app the way the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected WebServiceStub stub;
    protected MainModel model;
    protected MainTabView app;
    private NetworkInfo network;

    @Before
    public void startStub() throws Exception {
        stub = WebServiceStub.start(WebServiceStub.PORT, "stubs/webservice-data.txt");
        model = (MainModel) RuntimeEnvironment.getApplication();
        Host.prepare();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Launches MainTabView and waits until its loading dialog has closed. */
    protected MainTabView startApp() {
        app = Robolectric.buildActivity(MainTabView.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !loading.isShowing());
        return app;
    }

    /** Switches to a tab and returns its activity. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T tab(int index) {
        app.switchTab(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (T) app.getCurrentActivity();
    }

    /**
     * Answers the photo intent that the last click started: the camera (a device, here a stand-in
     * activity registered for ACTION_IMAGE_CAPTURE) returns with resultCode.
     */
    protected CamaraView takePhoto(int resultCode) {
        CamaraView camaraView = openCamera().setup().get();
        Intent capture = shadowOf(camaraView).getNextStartedActivityForResult().intent;
        shadowOf(camaraView).receiveResult(capture, resultCode, null);
        return camaraView;
    }

    /** The CamaraView that the last click started, with a camera app installed. */
    protected ActivityController<CamaraView> openCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(model.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(model.getPackageManager()).addIntentFilterForActivity(camera, capture);
        return Robolectric.buildActivity(CamaraView.class, shadowOf((Application) model).getNextStartedActivity());
    }

    /** Fixes a shop by its number on the Filialen tab. */
    protected void fixShop(String number) {
        Activity branche = tab(1);
        ((TextView) branche.findViewById(R.id.edit_branche_number)).setText(number);
        branche.findViewById(R.id.button_search_branche).performClick();
    }

    /** A VB report of shop 4713, on its tab, with the shop-open answer and the outside photo. */
    protected TabVisitVB startVbReport(int shopOpenAnswer) {
        startApp();
        fixShop("4713");
        TabVisitVB visit = tab(3);
        click(visit, shopOpenAnswer, R.id.button_photo_outside);
        takePhoto(Activity.RESULT_OK);
        return visit;
    }

    /** A complete VB report of shop 4713, on its tab; visit with RL is left to the caller. */
    protected TabVisitVB fillVbReport() {
        TabVisitVB visit = startVbReport(R.id.radio_shop_open_yes);
        click(visit, R.id.radio_contract_zv_ekv_yes, R.id.radio_commission_discussed_no, R.id.radio_reclamation_partner_no,
                R.id.radio_special_promo_made_no, R.id.radio_registration_172_tkgl_yes, R.id.radio_ortel_display_no,
                R.id.checkBox_smart_world_lp);
        ((TextView) visit.findViewById(R.id.editText_reason_comment)).setText("Routinebesuch");
        ((TextView) visit.findViewById(R.id.editText_additional_advertising_needed)).setText("Zwei Plakate");
        return visit;
    }

    protected static void click(Activity activity, int... ids) {
        for (int id : ids)
            activity.findViewById(id).performClick();
    }

    /** Clicks save and waits for the upload's result toast. */
    protected String save(View saveButton) {
        ShadowToast.reset();
        saveButton.performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected String tabTitle(int index) {
        return ((TextView) app.getTabWidget().getChildTabViewAt(index).findViewById(android.R.id.title)).getText().toString();
    }

    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) model.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null)
            network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }
}
