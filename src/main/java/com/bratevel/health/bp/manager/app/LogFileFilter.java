/*
 * Accepts only names ending in ".txt", matched case-sensitively; CrashHandler uses it to choose
 * files in its files directory for deletion.
 */
package com.bratevel.health.bp.manager.app;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter
{
	final CrashHandler crashHandler;

    LogFileFilter(CrashHandler handler)
    {
    	crashHandler = handler;
    }

    @Override
    public final boolean accept(File file, String name)
    {
    	if(!name.endsWith(".txt")) {
    		return false;
    	}
        return true;
    }
}
