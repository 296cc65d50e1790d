/*
 * Watches connectivity broadcasts and republishes each one as event 1048617. The event carries
 * true when the active network is both connected and available, and false otherwise. register must
 * come before any broadcast arrives, and unregister must follow a matching register, because
 * Android throws for a receiver that was never registered. Every broadcast dispatches an event,
 * even when the state has not changed.
 */
package com.tellatec.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import component.event.EventDispatcher

import util.Logger
import util.NetworkUtils

import event.EventMessage

/**
 * 监听网络状态
 */
class NetWorkStateReceiver : BroadcastReceiver() {
    private var connected = true
    /**
     * Seeded from the network state at the moment the receiver is created.
     */
    private var lastConnected = NetworkUtils.isConnected()
    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        val statusStr: String
        // A null active network counts as disconnected, so it sends false.
        if (netInfo != null && netInfo.isConnected && netInfo.isAvailable) {
            connected = true
            EventDispatcher.getInstance().dispatch(EventMessage(1048617, true))
            statusStr = "网络已连接"
        } else {
            connected = false
            EventDispatcher.getInstance().dispatch(EventMessage(1048617, false))
            statusStr = "网络已断开"
        }
        Logger.d("auth ---- net msg - $statusStr")
        if (connected != lastConnected) {
            lastConnected = connected
        }
    }
}
