// Stand-in for the UMeng social SDK's service factory: one service per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;

public class UMServiceFactory {
	private static HashMap<String, UMSocialService> sServices = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = sServices.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			sServices.put(descriptor, service);
		}
		return service;
	}
}
