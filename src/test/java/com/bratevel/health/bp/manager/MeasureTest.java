package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.service.BluetoothLeService;
import com.bratevel.health.bp.manager.view.NumView;
import com.bratevel.stub.cuff.Cuff;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Measuring with the cuff from the measure tab, over BLE and over classic Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;

	/** Bluetooth on, with or without BLE; the measure tab pressed: the search starts. */
	private void openMeasureTab(boolean le) throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, le);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
				Robolectric.setupService(BluetoothLeService.class).onBind(null));
		main = Flow.main();
		main.findViewById(R.id.at_main_measure_iv).performClick();
		Flow.idle(300);
		assertEquals(main.getString(R.string.note_sreach_device), text(R.id.ft_measure_state_tv));
	}

	/** Nothing of the link outlives the test: the app's polling stops, then its link closes. */
	@After
	public void closeLink() throws Exception {
		if (main != null) {
			main.cancelSearchTimer();
			main.cancelMeasureTimer();
			Flow.idle(200);
			main.deviceManager.stopConnection();
		}
	}

	private View view(int id) {
		return main.measureFragment.getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int pressure() {
		return ((NumView) view(R.id.ft_measure_high_num)).getNumber() * 100
				+ ((NumView) view(R.id.ft_measure_middle_num)).getNumber() * 10
				+ ((NumView) view(R.id.ft_measure_low_num)).getNumber();
	}

	/** Once found: connected with its battery shown, start pressed, live pressure, then the reading. */
	private void measures() throws Exception {
		assertTrue(Flow.until(() -> main.measureMode
				&& main.getString(R.string.note_device_nonnected).equals(text(R.id.ft_measure_state_tv))));
		assertTrue(Flow.until(() -> "80%".equals(text(R.id.ft_measure_battery_tv))));
		view(R.id.ft_measure_stop).performClick();
		assertTrue(Flow.until(() -> pressure() >= 100));
		assertTrue(Flow.until(() -> "128".equals(text(R.id.ft_result_sbp_tv))));
		assertEquals("82", text(R.id.ft_result_dbp_tv));
		assertEquals("70", text(R.id.ft_result_hh_tv));
		assertEquals(View.VISIBLE, view(R.id.ft_measure_main_ll).getVisibility());
		GuideAndTabsTest.fills(main, R.id.at_main_container_rl);
		assertFalse(text(R.id.custom_show_result_tv).isEmpty());
	}

	@Test
	public void measuresOverBle() throws Exception {
		Cuff cuff = Cuff.ble("MUMU-BLE-BP01", "00:11:22:33:44:55", 128, 82, 70);
		openMeasureTab(true);
		assertTrue(Flow.until(cuff::advertise));
		measures();
	}

	@Test
	public void measuresOverClassic() throws Exception {
		Cuff cuff = Cuff.classic("MUMU-BP01", "00:11:22:33:44:66", 128, 82, 70);
		openMeasureTab(false);
		assertTrue(Flow.until(cuff::discover));
		measures();
	}

	@Test
	public void noCuffFoundShowsNoDevice() throws Exception {
		openMeasureTab(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(main.getString(R.string.note_sreach_no_device), text(R.id.ft_measure_state_tv));
	}
}
