/*
 * Base Service that records each newly created instance as the current service in the shared
 * ServiceManager and then runs the onAfterCreate hook. Binding goes through createBinder, whose
 * default null lets no client bind. Trigger events are passed on to an overridable OnTrigger.
 */
package com.prisalin.ralvodex.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisalin.ralvodex.base.event.TriggerEvent;

public class ServiceBase extends Service {
	private static ServiceManager serviceManager;

	protected void onAfterCreate() {
	}

	protected IBinder createBinder(Intent intent) {
		return null;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return createBinder(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.initManager(this);
		serviceManager.setCurrentService(this);
		onAfterCreate();
	}

	private void initManager(Context context) {
		serviceManager=ServiceManager.getInstance();
	}

	public final void onTrigger(int i,TriggerEvent triggerEvent){
		OnTrigger(i, triggerEvent);
	}
	
	public void OnTrigger(int i,TriggerEvent triggerEvent){
		
	}
	
}
