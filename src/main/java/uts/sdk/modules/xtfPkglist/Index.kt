/*
 * Lists the apps installed on the device through the application context's PackageManager and
 * turns each one into an AppInfo holding its label, package name, a one-line PNG Base64 icon,
 * version code and name, system flag, and whether it has a launch intent. getAllInstallApk builds
 * the whole array before returning. onGeInstallApk does the same walk on a new thread and passes
 * each AppInfo to the callback on the UI thread. The remaining helpers open an app's settings
 * page, start an app, or Base64-encode a string, and the ByJs functions forward to them.
 */
package uts.sdk.modules.xtfPkglist

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.numberEquals

/**
 * Blocks the caller until every package's icon has been drawn and encoded, so the time grows with
 * the number of installed apps.
 */
fun getAllInstallApk(): UTSArray<AppInfo> {
	val pkgs = UTSArray<AppInfo>()

	val packageManager = UTSAndroid.getAppContext()!!.getPackageManager()
	val packageInfos = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
	for (i in 0 until packageInfos.size) {
		val info = AppInfo()
		val applicationInfo = packageInfos[i]
		info.name = packageManager.getApplicationLabel(applicationInfo).toString()
		info.pkgname = applicationInfo.packageName

		val icon = packageManager.getApplicationIcon(applicationInfo)
		info.icon = drawableToBase64(icon)
		// Each of these three helpers calls getPackageInfo again for the same package. If a
		// package is removed during the walk, that call throws NameNotFoundException and the whole
		// listing stops.
		info.versionCode = getVersionCode(applicationInfo.packageName)
		info.systemApp = isSystemApp(applicationInfo.packageName)
		info.versionName = getVersionName(applicationInfo.packageName)
		val intent = packageManager.getLaunchIntentForPackage(info.pkgname!!)
		// getLaunchIntentForPackage returns null when the package has no main launcher activity,
		// so this flag tells whether startApp can open it.
		info.haveDefaultLaucherPage = intent != null
		pkgs.push(info)

	}
	return pkgs
}

val drawableToBase64 = fun(drawable: android.graphics.drawable.Drawable): String {
	// A drawable with no fixed size (intrinsic width or height zero or negative) is drawn on one
	// pixel, since createBitmap needs a positive size.
	val bitmap = android.graphics.Bitmap.createBitmap(
		maxOf(drawable.getIntrinsicWidth(), 1),
		maxOf(drawable.getIntrinsicHeight(), 1),
		android.graphics.Bitmap.Config.ARGB_8888
	)
	val canvas = android.graphics.Canvas(bitmap)
	// The bounds match the bitmap, so the drawable is scaled to fill it, including the 1x1
	// fallback case.
	drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight())
	drawable.draw(canvas)

	val outputStream = java.io.ByteArrayOutputStream()
	// PNG is lossless, so the quality argument of 100 has no effect here.
	bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, outputStream)
	val byteArray = outputStream.toByteArray()

	var base64Str = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
	// Base64.DEFAULT breaks lines every 76 characters. Removing the \r and \n gives one continuous
	// string, the same result ecbase64 gets from NO_WRAP.
	base64Str = base64Str.replace("\r".toRegex(), "")
	base64Str = base64Str.replace("\n".toRegex(), "")
	return base64Str
}
val isSystemApp = fun(pkgname: String): Boolean {
	val ctx: Context = UTSAndroid.getAppContext()!!
	val pInfo = ctx.getPackageManager().getPackageInfo(pkgname, 0)
	// FLAG_SYSTEM is set for apps in the system image, including system apps the user has updated.
	return ((pInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
}
val getVersionCode = fun(pkgName: String): Number {
	val ctx: Context = UTSAndroid.getAppContext()!!
	val pInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0)
	return pInfo.versionCode
}
val getVersionName = fun(pkgName: String): String? {
	val ctx: Context = UTSAndroid.getAppContext()!!
	val pInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0)
	return pInfo.versionName
}
val openAppDetails = fun(pkgname: String){
	val context = UTSAndroid.getAppContext()!!
	val packageName = "com.android.settings" //应用信息界面的包名
	val intent = Intent()
	val sdkInt = Build.VERSION.SDK_INT
	// From API 9 onward, the public details-settings action with a package URI is used. Older
	// versions address the settings component directly and pass the package as an extra.
	if (sdkInt >= Build.VERSION_CODES.GINGERBREAD) {
		intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
		val uri = Uri.fromParts("package", pkgname, null) //详情页面需要的包名
		intent.data = uri
	}
	else
	{
		val className = "com.android.settings.InstalledAppDetails"
		intent.action = Intent.ACTION_VIEW
		intent.setClassName(packageName, className)
		intent.putExtra("com.android.settings.ApplicationPkgName", pkgname)
	}
	// NEW_TASK is needed because the activity is started from the application context, not from an
	// Activity.
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
	context.startActivity(intent)
}
val ecbase64 = fun(data: String): String {
	val bs = data.toByteArray(charset = charset("utf-8"))
	return android.util.Base64.encodeToString(bs, android.util.Base64.NO_WRAP)
}
val startApp = fun(pkgname: String) {
    // The !! throws when the package has no launcher activity. Callers can check
    // haveDefaultLaucherPage first.
    val launchIntent: Intent = UTSAndroid.getAppContext()!!.getPackageManager().getLaunchIntentForPackage(pkgname)!!
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    UTSAndroid.getAppContext()!!.startActivity(launchIntent)
}

val onGeInstallApk = fun(callback: (info: AppInfo)->Unit){
	val packageManager = UTSAndroid.getAppContext()!!.getPackageManager()

	// type 为 0 时遍历应用列表，其他值时在 UI 线程回调 info
	open class MyRun(type: Number) : Runnable {
		open var type: Number = type
		open var info: AppInfo? = null
		override fun run() {
			if(numberEquals(type, 0)){
				val packageInfos = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
				for (i in 0 until packageInfos.size) {
					val info = AppInfo()
					val applicationInfo = packageInfos[i]
					info.name = packageManager.getApplicationLabel(applicationInfo).toString()
					info.pkgname = applicationInfo.packageName

					val icon = packageManager.getApplicationIcon(applicationInfo)
					info.icon = drawableToBase64(icon)
					info.versionCode = getVersionCode(applicationInfo.packageName)
					info.systemApp = isSystemApp(applicationInfo.packageName)
					info.versionName = getVersionName(applicationInfo.packageName)
					info.haveDefaultLaucherPage = packageManager.getLaunchIntentForPackage(info.pkgname!!) != null
					// Each app gets its own MyRun(1), so a UI-thread run never sees an info that a
					// later loop step has replaced.
					val uiRunnable = MyRun(1)
					uiRunnable.info = info
					// The Uni activity must exist at every posting. Callbacks arrive in list
					// order, and nothing signals that the list is finished.
					UTSAndroid.getUniActivity()!!.runOnUiThread(uiRunnable)
				}
			}else{
				// The info field is set before this runnable is posted, which is why the !! holds
				// for type 1.
				callback(info!!)
			}
		}
	}

	val listRunnable = MyRun(0)
	val thread = java.lang.Thread(listRunnable)
	thread.start()
}
fun getAllInstallApkByJs(): UTSArray<AppInfo> {
	return getAllInstallApk()
}
fun onGeInstallApkByJs(callback:UTSCallback){
	// The wrapper is stored in fnJS, so later calls with the same UTSCallback reuse it. It is then
	// cast to the Kotlin function type that onGeInstallApk expects.
	onGeInstallApk((callback.fnJS ?: run {
		callback.fnJS = fun (info:AppInfo):Unit{
			callback.invoke(info)
		}
		callback.fnJS
	}) as (info: AppInfo) -> Unit)
}
fun openAppDetailsByJs(packageName:String){
	openAppDetails(packageName)
}
fun ecbase64ByJs(data:String):String{
	return ecbase64(data)
}
fun startAppByJs(packagename:String){
	startApp(packagename)
}
