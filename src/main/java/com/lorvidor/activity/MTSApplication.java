/*
 * Holds process-wide state for the app: a static instance, an online flag, and the two socket
 * manager singletons created at startup. exitApp is the single shutdown path, closing both
 * connections before killing the process.
 */
package com.lorvidor.activity;

import android.app.Application;
import android.content.Context;

import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;

public class MTSApplication extends Application
{

    private static final String TAG = MTSApplication.class.getSimpleName();
    private Context mContext = null;
    public static MTSApplication instance;

    public void setContext(Context inContext)
    {
        this.mContext = inContext;
    }

    public Context getContext()
    {
        return this.mContext;
    }

    /**
     * volatile lets isOnline read the latest value without locking, while writes go through the
     * synchronized setter.
     */
    private static volatile boolean mIsOnline = false;

    public static synchronized void setOnline(boolean isOnline)
    {
        mIsOnline = isOnline;
    }

    public static boolean isOnline()
    {
        return mIsOnline;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        mContext = getApplicationContext();
        // Creating both socket managers here means they exist before any activity runs.
        SocketManager.getInstance(this);
        SocketManagerAuto.getInstance(this);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();

        exitApp();
    }

    public void exitApp()
    {
        SocketManager.getInstance(this).closeConnection();
        SocketManagerAuto.getInstance(this).closeConnection();
        instance = null;
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
