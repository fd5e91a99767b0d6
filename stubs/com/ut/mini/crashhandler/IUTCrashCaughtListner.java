// Stand-in for the UT analytics crash listener an app may hand over.
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
