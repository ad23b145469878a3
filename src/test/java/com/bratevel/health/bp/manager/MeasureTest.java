package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bluetooth.BatteryStatus;
import com.bratevel.health.bluetooth.BpListener;
import com.bratevel.health.bluetooth.BpProtocolParser;
import com.bratevel.health.bp.manager.service.BluetoothLeService;
import com.bratevel.health.bp.manager.service.BpMeasurer;
import com.bratevel.health.bp.manager.view.NumView;
import com.bratevel.stub.cuff.Cuff;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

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
	private BpMeasurer measurer;
	/** Battery levels that the listener below has heard. */
	private final List<Integer> levels = new CopyOnWriteArrayList<>();
	/**
	 * Implements every BpListener method and records only battery levels; returning null suits the
	 * void methods.
	 */
	private final BpListener listener = (BpListener) Proxy.newProxyInstance(BpListener.class.getClassLoader(),
			new Class<?>[] {BpListener.class}, (proxy, method, args) -> {
				// args is null for methods without parameters.
				if (args != null && args[0] instanceof BatteryStatus) {
					levels.add(((BatteryStatus) args[0]).batteryLevel);
				}
				return null;
			});

	/** Bluetooth on, with or without BLE; the measure tab pressed: the search starts. */
	private void openMeasureTab(boolean le) throws Exception {
		// The feature flag decides whether the app searches over BLE or over classic Bluetooth.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, le);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Binding the service returns the real service's binder.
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
		// Polling stops first and queued work runs, so nothing restarts the link once
		// stopConnection has closed it.
		if (main != null) {
			main.cancelPollTimer();
			main.cancelMeasureTimer();
			Flow.idle(200);
			main.deviceManager.stopConnection();
		}
		if (measurer != null) {
			measurer.stop();
		}
	}

	private static BluetoothDevice device() {
		return BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
	}

	/** The RFCOMM socket that the classic link gets for the device. */
	private static BluetoothSocket socket() throws IOException {
		// The same device and UUID the classic link uses, so this is the socket whose shadow the
		// tests feed, block or close.
		return device().createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	/** With Bluetooth on, a classic link to the device started securely, as a found cuff starts it. */
	private void connect() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		measurer = new BpMeasurer(listener);
		measurer.setSecure(true);
		measurer.connect(device());
	}

	private View view(int id) {
		return main.measureFragment.getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int pressure() {
		// Three digit views; for example 1, 2 and 8 give 128.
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
		// The reading the cuff sends is what the result views must show.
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
		// Eleven seconds pass with no cuff found.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(main.getString(R.string.note_sreach_no_device), text(R.id.ft_measure_state_tv));
	}

	/**
	 * A lone start byte is ignored; on the classic link an overlong frame and one with a bad escape
	 * are dropped, and the frames after them are read.
	 */
	@Test
	public void brokenFramesAreDropped() throws Exception {
		// Must not throw.
		new BpProtocolParser().parsePacket(new byte[] {(byte) 0xfa});
		BluetoothSocket socket = socket();
		measurer = new BpMeasurer(listener);
		measurer.connected(socket);
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		frames.write(new byte[] {(byte) 0xfa, 0x02, 30});
		frames.write(new byte[60]);
		int[] rest = {0xfa, 0xfa, 0x02, 40, 0, 0xfa, 0xfa, 0x02, 50, 0xfb, 0, 0xfa, 0xfa, 0x02, 60, 0, 0xfa};
		for (int b : rest) {
			frames.write(b);
		}
		// Written from a thread that then ends, so that the link's read ends as well.
		OutputStream cuff = shadowOf(socket).getInputStreamFeeder();
		Thread writer = new Thread(() -> {
			try {
				cuff.write(frames.toByteArray());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
		writer.start();
		// Joined so the whole stream is written before the levels are polled.
		writer.join();
		// Frames are read off the main thread, so the levels are polled.
		assertTrue(Flow.until(() -> levels.size() >= 2));
		// Only the two intact frames' levels arrive, in order.
		assertEquals(Arrays.asList(40, 60), levels);
	}

	/** Stopping the classic link while its connect is under way leaves it stopped. */
	@Test
	public void stopWhileConnectingStaysStopped() throws Exception {
		// Blocked so that the connect is still under way when stop() comes.
		shadowOf(socket()).blockConnect();
		connect();
		// Gives the connect thread time to start and block.
		Thread.sleep(200);
		// as BpDeviceManager.stopConnection
		measurer.setSecure(false);
		measurer.stop();
		Thread.sleep(300);
		// 300 ms later the state is still 0: the stopped connect did not come back to life.
		assertEquals(0, measurer.getState());
	}

	/** Secure connects that keep failing go on with an insecure socket after their 100 retries. */
	@Test
	public void failingSecureConnectFallsBackToInsecure() throws Exception {
		// A closed socket makes every secure connect fail.
		socket().close();
		connect();
		// Waits at most 30 s for state 3.
		long end = System.currentTimeMillis() + 30000;
		while (measurer.getState() != 3 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertEquals(3, measurer.getState());
	}

	/** A second connect of the BLE service closes the first GATT client. */
	@Test
	public void bleConnectAgainClosesTheOldClient() {
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		assertTrue(service.initialize());
		service.connect(device().getAddress(), null);
		service.connect(device().getAddress(), null);
		// The GATT clients are in the order they were created.
		List<BluetoothGatt> gatts = shadowOf(device()).getBluetoothGatts();
		assertTrue(shadowOf(gatts.get(0)).isClosed());
		assertFalse(shadowOf(gatts.get(1)).isClosed());
	}
}
