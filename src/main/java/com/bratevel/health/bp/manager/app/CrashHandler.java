/*
 * Acts as a lazily created singleton uncaught-exception handler. On a crash it starts a toast
 * thread and gathers the app version and Build's declared fields. It writes the stack trace to a
 * timestamped file in AppHelper's log directory and deletes the .txt files listed in the app's
 * files directory. It then pauses and exits with status 10. The context field must be set
 * beforehand, as CrashApplication does.
 */
package com.bratevel.health.bp.manager.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bratevel.health.bp.manager.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{

    private static CrashHandler instance;
    Context context;
    /**
     * Collects the version, the Build fields and STACK_TRACE; writeCrashLog writes only the
     * stack-trace text to disk.
     */
    private Properties deviceInfo;

    private CrashHandler() {
    	deviceInfo = new Properties(); // 用来存储设备信息和异常信息
    }

    public static CrashHandler getInstance()
    {
        if(instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    // 将异常堆栈写入日志文件，返回文件名，失败时返回null
    private String writeCrashLog(Throwable throwable)
    {
        String logFileName;
        String logDirName;
        
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        Throwable throwableCursor = throwable;
        // Prints the throwable and then each cause in turn, and stops when getCause returns null.
        do
        {
            if(throwableCursor == null) {
                break;
            }
            throwableCursor.printStackTrace(printWriter);
            throwableCursor = throwableCursor.getCause();
        } while(true);
        String stackTraceString = stringWriter.toString();
        printWriter.close();
        deviceInfo.put("STACK_TRACE", stackTraceString);

        logFileName = null;
        logDirName = null;
        try
        {
            long timestamp = System.currentTimeMillis();
            logDirName = AppHelper.getUserPath("log");
            // The millisecond timestamp gives each crash its own file name, in the form
            // crash-<millis>.txt.
            logFileName = (new StringBuilder("crash-")).append(timestamp).append(".txt").toString();
            File logDir = new File(logDirName);
            if(!logDir.exists()) {
                logDir.mkdirs();
            }
            File logFile = new File(logDirName, logFileName);
            FileOutputStream fileOutputStream = new FileOutputStream(logFile);
            fileOutputStream.write(stackTraceString.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
 
        } catch(Exception exception) {
            exception.printStackTrace();
            // Any failure while making the directory or writing the file is printed and reported
            // as a null file name.
            logFileName = null;
        }

        return logFileName;
    }

    // 收集设备信息并写入崩溃日志后退出
    @Override
    public final void uncaughtException(Thread thread, Throwable ex)
    {

        if(ex != null)
        {
            ex.getLocalizedMessage();
            (new CrashToastThread(this)).start(); // 提示错误信息
            try {
            	 // Looks up this app's own package to record versionCode and versionName, using
            	 // "not set" when versionName is null; a lookup failure is printed and collection
            	 // goes on.
            	 PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 
                		 PackageManager.GET_ACTIVITIES);
            	 if(packageInfo != null)
                 {
                     deviceInfo.put("versionName", packageInfo.versionName == null ? "not set" : packageInfo.versionName);
                     deviceInfo.put("versionCode", packageInfo.versionCode);
                 }
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
            

            // Reads each static field declared on Build by reflection, using a null receiver, and
            // stores it under the field's name; a field that cannot be read is printed and
            // skipped.
            for(Field field : Build.class.getDeclaredFields()) {
            	try {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null));

                } catch(Exception exception1) {
                    exception1.printStackTrace();
                }
            }

            writeCrashLog(ex);
            // Lists names ending in .txt in the private files directory; list returns null when
            // the directory cannot be read, which is why null is checked.
            String[] txtFileNames = context.getFilesDir().list(new LogFileFilter(this));
            if(txtFileNames != null && txtFileNames.length > 0)
            {
            	
                // The names are sorted, and then each listed file is deleted.
                TreeSet logFileSet = new TreeSet();
                logFileSet.addAll(Arrays.asList(txtFileNames));
                String logFileName = null;
                for(Iterator iterator1 = logFileSet.iterator(); iterator1.hasNext();)
                {
                    logFileName = (String)iterator1.next();
                    File logFile = new File(context.getFilesDir(), logFileName);
                    logFile.delete();
                }

            }
           
        }
        Log.e("mg", (new StringBuilder("uncaughtException --------->")).append((Object) null).toString());

        try
        {
            // The process pauses for 10 ms before System.exit(10) ends it, whether or not the
            // toast thread has shown anything.
            Thread.sleep(10L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        System.exit(10);
    }
}
