package com.dorsalia.europrog.app;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class BluetoothHandler extends Service
{

	public class localBinder extends Binder
	{
		/**
		 * Bound clients get this service instance and call its methods directly.
		 */
		BluetoothHandler getService()
		{
			return BluetoothHandler.this;
		}
	}

	/**
	 * Each single-thread executor runs its own tasks one at a time, in submission order.
	 */
	private ScheduledExecutorService bleWorker = Executors.newSingleThreadScheduledExecutor(), transferWorker = Executors.newSingleThreadScheduledExecutor();
	private BuildConnectionActivity parent;
	private ModelTemp tempDevice;
	private ModelComet cometDevice;
	private ModelPlug plugDevice;
	private ArrayList<ModelBlue> blueProfiles;
	private ModelBlue blueDevice;
	private BluetoothGatt bluetoothGatt;
	private int doneTransfering = 0;
	private boolean readyAlertWasShown = false;
	private boolean pinCheckInProgress = false;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothDevice connectedDevice;
	private ArrayList<BluetoothGattCharacteristic> bleQueue;
	private ArrayList<String> bleQueueType;

	boolean newDevice, newPlug;
	private Integer RoomID,DeviceID,DeviceNumber,Change;

	private final IBinder binder = new localBinder();


	private ArrayList<BluetoothDevice> DeviceList;

	private Handler disableBluetoothHandler;

	DatabaseHandler dbHandler;

	private Runnable transferRunner = new Runnable()
	{
		public void run()
		{
			transferSettingsToDevice();
		}
	};

	// Collects scanned devices whose name matches the selected device type
	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback()
	{
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{
			String name;

			name = device.getName();
			String address=device.getAddress();
			Log.i("tag", "Name: "+name+rssi+" Address: "+address);

			// getName() returns null when the remote name is not known. The placeholder keeps
			// equalsIgnoreCase from throwing, and such devices never match a type.
			if (name == null)
				name = "null";


			// DeviceNumber is unboxed here, so it must be set before scanning starts. The contains
			// check matters because a scan reports the same device many times, and each device
			// should reach the parent list only once.
			if (name.equalsIgnoreCase("Progtime Blue") &&DeviceNumber==0 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}


			if (name.equalsIgnoreCase("Stella Blue") && DeviceNumber==1 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}


			if (name.equalsIgnoreCase("Progmatic Blue") && DeviceNumber==2 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}


			if (name.equalsIgnoreCase("Comet Blue") &&DeviceNumber==3 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}

		}

	};

}
