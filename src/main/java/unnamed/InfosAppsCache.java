package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.dorlavia.android.util.infosapps.InfosAppsService;
import com.dorlavia.android.util.infosapps.InfosDef;
import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.android.util.widget.AndroidWorker;
import com.dorlavia.srmi.SrmiServiceFactory;
import com.dorlavia.srmi.strategy.SrmiJsonCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Process-wide cache of the infos apps map. It combines a copy bundled as a gzip-serialized
 * resource, a copy saved in the app files directory, and a server refresh once the saved copy is
 * older than REFRESH_TIME.
 */
public final class InfosAppsCache {
	public static final String TAG = ActivityTracker.getTag(InfosAppsCache.class); 

	/** The cached infos. En mémoire, et pour la durée de vie de l'application (process). */
	public static Map<String, Object> cachedInfos;
	
	/** The bundled info. La version fournie avec l'appli. */
	public static Map<String, Object> bundledInfos;
	
	/** Indicates if we are already being updated. */
	public static volatile boolean updating = false;
	
	
	/**
	 * Gets the infos apps.
	 * 
	 * @param context
	 *            the context
	 * @return the infos apps
	 */
	public synchronized static Map<String, Object> getInfosApps(final Context context) {
		// The bundled copy is read once per process. It is the icon fallback in
		// copyMissingAppFields and the UPDATE_TIME fallback in updateFromServer.
		if (bundledInfos == null) {
			bundledInfos = loadBundledInfos();
		}

		if (cachedInfos == null) {
		// Try to restore previously saved infos apps from Storage (Application files directory)
			cachedInfos = loadDownloadedInfos(context);
		}

		// With no saved copy the download runs on the calling thread, and this synchronized method
		// holds the class lock until it returns.
		if (cachedInfos == null) {
			// App runs first time. Download synchronously.
			updateFromServer(context);

		} else {
			boolean needToUpdate = false;

			// Only update if lastDourload + refrechTime is in the past:
			if (!updating) {
				// A saved map without "last.download" is treated as stale and refreshed.
				Long lastDownload = (Long) cachedInfos.get("last.download");
				if (lastDownload != null) {
					long lastDownloadLong = lastDownload.longValue();
					// REFRESH_TIME is read from cachedInfos itself. getLongInfo gives -1 when it
					// is missing or unparsable, which falls back to 24 hours. Example: downloaded
					// at t with 86,400,000 ms, a refresh is due once now exceeds t + 86,400,000.
					long refreshTime = getLongInfo(InfosDef.REFRESH_TIME);
					if (refreshTime < 0) {
						refreshTime = TimeUnit.HOURS.toMillis(24);
					}
					
					if (lastDownloadLong + refreshTime < System.currentTimeMillis()) {
						needToUpdate = true;
					}
				}else {
					needToUpdate = true;
				}
				
			}
			
			if (needToUpdate) {
				// Returns the current map at once; the refreshed map replaces cachedInfos later
				// and is seen on the next call.
				new AndroidWorker() {
					@Override
					public final Object doInBackground() {
						updateFromServer(context);
						return null;
					}
					
					@Override
					public final void onDone() {
						try {
							// Only surfaces exceptions thrown by updateFromServer to the log.
							future.get();
						} catch (Exception e) {
							ActivityTracker.logError(TAG, e);
						}
					}
				}.execute();
	
			}
		}
		
		// Callers never get null. After a failed first download an empty map is returned, and
		// later calls find no "last.download" and retry in the background.
		if (cachedInfos == null) {
			cachedInfos = new HashMap<String, Object>();

		}
		
		return cachedInfos;
	}

	public static String getAppUrl(Context context, App app, String compliantOption) {
		String url = app.getUrl();
		// Only URLs ending in an open utm_medium value are completed. Example: "...utm_medium%3D"
		// becomes "...utm_medium%3Dcom.x%26utm_content%3Dopt" for package com.x and option opt.
		if (url != null && url.endsWith("utm_medium%3D")) {
			url = url + context.getPackageName() + "%26utm_content%3D" + compliantOption;
		}
		return url;
	}

	/**
	 * Gets the infos apps info.
	 * 
	 * @param def
	 *            the def
	 * @return the infos apps info
	 */
	public static boolean getBooleanInfo(InfosDef def) {
		// A stored non-Boolean is ignored. The debug settings fallback goes through
		// Boolean.valueOf, which gives false for null or anything but "true" in any case.
		if (cachedInfos != null) {
			Object obj = cachedInfos.get(def.toString());
			if (obj != null && (obj instanceof Boolean)) {
				return (Boolean) obj;
			}
		}
		return Boolean.valueOf(DebugHelper.config.getString("infosAppsKey." + def.toString()));
	}

	/**
	 * Gets the infos apps info.
	 * 
	 * @param def
	 *            the def
	 * @return the infos apps info
	 */
	public static int getIntInfo(InfosDef def, int defaultValue) {
		// Integers are returned as is and numeric strings are parsed. An unparsable string is
		// logged and falls through to the debug settings, then to defaultValue.
		if (cachedInfos != null) {
			Object obj = cachedInfos.get(def.toString());
			if (obj != null) {
				if (obj instanceof Integer) {
					return (Integer) obj;

				} else if (obj instanceof String) {
					try {
						return Integer.valueOf((String) obj);
					} catch (Throwable e) {
						ActivityTracker.logException(e);
					}
				}
			}
		}

		String debugMessage = DebugHelper.config.getString("infosAppsKey." + def.toString());
		if (debugMessage != null && debugMessage.length() > 0) {
			try {
				return Integer.valueOf(debugMessage);
			} catch (NumberFormatException e) {
				ActivityTracker.logException(e);
				return defaultValue;
			}
		}

		return defaultValue;
	}

	/**
	 * Gets the infos apps info.
	 * 
	 * @param def
	 *            the def
	 * @return the infos apps info
	 */
	public static long getLongInfo(InfosDef def) {
		// Any stored type is parsed through toString, so Integer, Long and numeric String all
		// work. -1 means missing or unparsable.
		if (cachedInfos != null) {
			Object obj = cachedInfos.get(def.toString());
			if (obj != null) {
				try {
					return Long.parseLong(obj.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return -1;
	}

	/**
	 * Gets the apps to show.
	 * 
	 * @param context
	 *            the context
	 * @param infosAppsMap
	 *            the infos apps map
	 * @param mfm
	 *            include apps flagged by isMfm()
	 * @param qk
	 *            include apps flagged by isQk()
	 * @return the apps to show
	 */
	public static ArrayList<App> getAppsToShow(final Context context, Map<String, Object> infosAppsMap, boolean mfm, boolean qk) {
		ArrayList<App> result = new ArrayList<App>();
		if (infosAppsMap != null && infosAppsMap.get("LIST_APPS") instanceof List) {
			// Stays -1, no limit, when LIST_APPS_MAX_SIZE is missing or unparsable. The limit is
			// always read from cachedInfos, even when another map is passed in.
			int listMaxSize = -1;
			if (cachedInfos != null) {
				Object maxSize = cachedInfos.get("LIST_APPS_MAX_SIZE");
				if (maxSize != null) {
					try {
						listMaxSize = Integer.parseInt(maxSize.toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						listMaxSize = -1;
					}
				}
			}

			List<?> androidApps = (List<?>) infosAppsMap.get("LIST_APPS");
			int count = 0;

			// count rises only for added apps, so the limit caps the returned list, not the apps
			// scanned.
			for (Iterator<?> iterator = androidApps.iterator(); iterator.hasNext() && (listMaxSize < 0 || count < listMaxSize);) {
				App app = (App) iterator.next();

				boolean appInstalled = false;
				String packageName = app.getPackageName();

				try {
					// Throws NameNotFoundException when the package is not installed on the
					// device.
					context.getPackageManager().getPackageInfo(packageName, 0);
					appInstalled = true;
				} catch (PackageManager.NameNotFoundException e) {
					appInstalled = false;
				}

				if (appInstalled == false) {
					long uninstallTime = getLongInfo(InfosDef.UNINSTALL_TIME);
					long uninstallDate = 0;
					long minuteUninstallTime = 0;

					Properties properties = UninstallStore.load(context);
					if (uninstallTime > 0) {
						// A recently uninstalled app stays hidden until UNINSTALL_TIME has passed.
						try {
							try {
								// A missing or non-numeric entry leaves uninstallDate at 0, so the
								// app is shown. Example: uninstalled at t with UNINSTALL_TIME
								// 3,600,000, it stays hidden until t + 3,600,000.
								uninstallDate = Long.parseLong(properties.getProperty(packageName));
							} catch (NumberFormatException nfe) {
							}

							if (uninstallDate > 0) {
								minuteUninstallTime = uninstallDate + uninstallTime;

								if (System.currentTimeMillis() >= minuteUninstallTime) {
									appInstalled = false;

								} else {
									appInstalled = true;
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}

				if (appInstalled == false) {
					// Apps needing a newer SDK are skipped. An app passes if it matches either
					// enabled flag.
					if (AndroidVersion.SDK_INT >= app.getMinSdkVersion()) {
						boolean add = false;
						if (mfm && app.isMfm()) {
							add = true;

						} else if (qk && app.isQk()) {
							add = true;
						}

						if (add) {
							result.add(app);
							count++;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Load bundled infos.
	 * 
	 * @return the map
	 */
	public static Map loadBundledInfos() {
		InputStream bundledInfosIs = null;
		try {
			String bundledInfosFile = "/infoapps";
			// The leading slash resolves the name from the classpath root, not from this class's
			// package.
			bundledInfosIs = InfosAppsCache.class.getResourceAsStream(bundledInfosFile);
			if (bundledInfosIs != null) {
				GZIPInputStream gzip = new GZIPInputStream(bundledInfosIs);

				ObjectInputStream is = new ObjectInputStream(gzip);
				// Filtered like a download, so debug builds see the same reduced key set.
				Map infoapps = keepSupportedKeys((Map) is.readObject());

				return infoapps;

			}
		} catch (Throwable e) {
			// Any failure, including a corrupt stream or unknown class, returns null, and
			// getInfosApps tries again on its next call.
			ActivityTracker.logError(TAG, e);

		} finally {
			if (bundledInfosIs != null) {
				try {
					bundledInfosIs.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}

	/**
	 * Load downloaded infos.
	 * 
	 * @param context
	 *            the context
	 * @return the map
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> loadDownloadedInfos(Context context) {
		FileInputStream fis = null;
		try {
			// Checked first so a first run returns null without logging an error.
			File infoapps = context.getFileStreamPath("infoapps");
			if (infoapps.exists()) {
				fis = context.openFileInput("infoapps");
				GZIPInputStream gzip = new GZIPInputStream(fis);
				ObjectInputStream is = new ObjectInputStream(gzip);
				// Returned without keepSupportedKeys because updateFromServer filters the map
				// before saving it.
				Map<String, Object> savedInfosApps = (Map<String, Object>) is.readObject();
				return savedInfosApps;
			}

		} catch (Throwable e) {
			ActivityTracker.logError(TAG, e);

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}

	/**
	 * Save infos apps.
	 * 
	 * @param context
	 *            the context
	 * @param infosAppsMap
	 *            the infos apps map
	 */
	public static void saveInfosApps(Context context, Map<String, Object> infosAppsMap) {
		if (infosAppsMap != null) {
			FileOutputStream fos = null;
			try {
				// MODE_PRIVATE replaces any previous file. The format must match
				// loadDownloadedInfos: gzip around Java serialization of the whole map.
				fos = context.openFileOutput("infoapps", Context.MODE_PRIVATE);
				GZIPOutputStream gzip = new GZIPOutputStream(fos);

				ObjectOutputStream oos = new ObjectOutputStream(gzip);
				oos.writeObject(infosAppsMap);
				// Writes the remaining compressed data and the gzip trailer to fos, the only
				// stream closed below.
				gzip.finish();

			} catch (Throwable e) {
				ActivityTracker.logError(TAG, e);

			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Copies missing app fields from the previously downloaded or the bundled infos.
	 * 
	 * @param newInfosApps
	 *            the new infos apps
	 */
	public static void copyMissingAppFields(Map<String, Object> newInfosApps) {
		// Icons the server omits are taken from the previous download first, then from the bundled
		// copy, matched by package name. Must run before cachedInfos is replaced, since it reads
		// the old list.
		if (newInfosApps != null) {
			// LIST_APPS is expected as a list of App in every map consulted here.
			List<App> serverAppsList = (List<App>) newInfosApps.get("LIST_APPS");
			// Cheking the new results:
			for (App app : serverAppsList) {
				if (app.getIcon() == null) {
					// We can restor the icon from the previously downloaded result:
					// The empty map that stands in after a failed first download has no list.
					if (cachedInfos != null && cachedInfos.get("LIST_APPS") != null) {
						List<App> previousApps = (List<App>) cachedInfos.get("LIST_APPS");
						for (App previousApp : previousApps) {
							if (app.getPackageName().equals(previousApp.getPackageName())) {
								app.setIcon(previousApp.getIcon());
								break;
							}
						}
					}
					
					if (bundledInfos != null && app.getIcon() == null) {
						// We can restor the icon from the bundled (app) result:
						List<App> bundledApps = (List<App>) bundledInfos.get("LIST_APPS");
						for (App bundledApp : bundledApps) {
							if (app.getPackageName().equals(bundledApp.getPackageName())) {
								app.setIcon(bundledApp.getIcon());
								break;
							}
						}
					}
				}
			}
		}
	}

	public static synchronized void syncUninstallTimes(final Context context) {
		if (updateExecutor == null) {
			updateExecutor = Executors.newSingleThreadExecutor();
		}
		
		Future<?> future = updateExecutor.submit(new Runnable() {
			@Override
			public final void run() {
				try {
					if (cachedInfos != null) {
						Object obj = cachedInfos.get("LIST_APPS");
						if (obj instanceof List) {
							List<App> appList = (List<App>) obj;
							
							Properties properties = UninstallStore.load(context);
							boolean changed = false;
							
							App app;
							
							for (Iterator<App> iterator = appList.iterator(); iterator.hasNext();) {
								app = iterator.next();
								
								String packageName = app.getPackageName();
								Properties moreAppsProperties = null;
								
								try {		
									StringBuilder sb = new StringBuilder();
									sb.append("content://");
									sb.append(packageName);
									sb.append(".provider");
									sb.append("/uninstall");
									
									Uri uri = Uri.parse(sb.toString());
									
									// Apps without that provider throw here; the error is
									// swallowed and the app skipped.
									AssetFileDescriptor assetFd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
									InputStream is = assetFd.createInputStream();										
									moreAppsProperties = UninstallStore.read(is);
									
								} catch (Throwable e) {
								}
								
								if (moreAppsProperties != null) {							
									// Now we could compare uninstall properties...
									Iterator<Map.Entry<Object, Object>> itx = moreAppsProperties.entrySet().iterator();
									// Iterate properties (updated from current app list)
									while (itx.hasNext()) {
										Map.Entry<Object, Object> entry = itx.next();
										String key = (String) entry.getKey();
										long uninstTime = 0;
										long moreAppUninstTime = 0;
										
										try {
											String sUninstTime = properties.getProperty(key);
											uninstTime = Long.parseLong(sUninstTime);
											
										} catch (NumberFormatException nfe) {}
								
										try {
											String sMoreAppUninstTime = moreAppsProperties.getProperty(key);
											moreAppUninstTime = Long.parseLong(sMoreAppUninstTime);
										
										} catch (NumberFormatException nfe) {}
										
										// Only newer remote times are copied, so timestamps never
										// move back and the file is saved only on change.
										if (uninstTime < moreAppUninstTime) {
											properties.put(key, String.valueOf(moreAppUninstTime));
											changed = true;
										}
									}
								}
							} // All apps in list...
							
							if (changed) {				
								// Save properties result.
								UninstallStore.save(context, properties);
							}
						}
					}	
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
		
		//-- Give a timeout to the task.
		try {
			// The caller waits at most 3 seconds, which also bounds updateFromServer, the caller
			// here.
			future.get(3, TimeUnit.SECONDS);

		} catch (Throwable t) {
			future.cancel(true);
			
			// The executor is dropped so the next call gets a fresh one instead of queuing behind
			// the stuck task.
			updateExecutor = null;
		}
	}
	
	public static ExecutorService updateExecutor;

	/**
	 * Update from server.
	 * 
	 * @param context
	 *            the context
	 */
	public static void updateFromServer(final Context context) {
		String packageName = context.getPackageName();
		// Service and transport are built once per process. A failure leaves service null, and the
		// next call tries again.
		if (InfosAppsHolder.service == null) {
			try {
				GzipStrategy strategy = new GzipStrategy(new SrmiJsonCodec());
				HashMap<String, SrmiCodec> strategies = DefaultSerializer.strategies;
				strategies.put("gson-gzip", strategy);
				SrmiHttpTransport transport = InfosAppsHolder.transport = new SrmiHttpTransport(new URI(System.getProperty("srmi.url", DebugHelper.config.getString("srmi.url")) + packageName));
				SrmiCodec registered = strategies.get("gson-gzip");
				// Uses the default strategy if the lookup finds nothing.
				transport.serializer = registered == null ? DefaultSerializer.defaultStrategy : registered;
				transport.strategy = "gson-gzip";
				InfosAppsHolder.service = (InfosAppsService) new SrmiServiceFactory<RuntimeException>(transport).getService();

			} catch (Throwable t) {
				ActivityTracker.logError(InfosAppsHolder.TAG, t);
			}
		}

		InfosAppsService infosAppsService = InfosAppsHolder.service;
		if (infosAppsService == null) {
			return;
		}
		// getInfosApps also reads this flag. It is tested and set under the class lock, so only one
		// refresh runs at a time. finally clears it so an exception from the service call does not
		// block later refreshes.
		boolean refresh;
		synchronized (InfosAppsCache.class) {
			refresh = !updating;
			updating = true;
		}
		if (refresh) {
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				int versionCode = 0;
				try {
					versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
					params.put("VERSION_CODE", versionCode);

				} catch (Exception e) {
					ActivityTracker.logWarning(TAG, e);
				}
				
				Locale curLocale = Locale.getDefault();
				if (curLocale != null) {
					params.put("LOCALE", curLocale.toString());
				}
				//- Version Code
				params.put("VERSION", 3);
				
				params.put("CURRENT_APP", context.getPackageName());
				
				//- Android Version			
				params.put("ANDROID_VERSION", AndroidVersion.SDK_INT);
				
				params.put("MARKET", ActivityTracker.getMarket(context).name());
				// The value sent comes from the downloaded map, else from the bundled one when the
				// first is 0 or less, else -1.
				long updateTime = getLongInfo(InfosDef.UPDATE_TIME);
				
				if (updateTime <= 0 && bundledInfos != null) {
					Object originalUpdateTime = bundledInfos.get("UPDATE_TIME");
					if (originalUpdateTime != null) {
						try {
							updateTime = Long.parseLong(originalUpdateTime.toString());
						
						} catch (NumberFormatException nfe) {
							nfe.printStackTrace();
						}
					}
				}
				
				params.put("UPDATE_TIME", updateTime);

				Map<String, Object> newInfosApps = null;
				newInfosApps = infosAppsService.getInfosAppsAsString(params);
				
				// Must run before cachedInfos is replaced, because it copies icons from the old
				// list.
				copyMissingAppFields(newInfosApps);

				if (newInfosApps != null) {
	
					cachedInfos = keepSupportedKeys(newInfosApps);
					// Stored inside the map so it is saved with it and survives restarts for the
					// refresh check.
					cachedInfos.put("last.download", Long.valueOf(System.currentTimeMillis()));
					
					saveInfosApps(context, cachedInfos);				
				
					// Runs after saving and can block this thread up to 3 seconds.
					syncUninstallTimes(context);
				}

			} finally {
				updating = false;
			}
		}
	}
	
	public static Map keepSupportedKeys(Map map) {
		// In debug builds only the three listed keys are kept, with absent ones mapped to null.
		// Otherwise the same map is returned unchanged.
		if (DebugHelper.isDebug()) {
			Map<String, Object> supported = new HashMap<String, Object>();
			supported.put("LIST_APPS", map.get("LIST_APPS")); 			
			supported.put("LIST_APPS_MAX_SIZE", map.get("LIST_APPS_MAX_SIZE")); 
			supported.put("UNINSTALL_TIME", map.get("UNINSTALL_TIME")); 	
			return supported;
		}
		
		return map;
	}
}
