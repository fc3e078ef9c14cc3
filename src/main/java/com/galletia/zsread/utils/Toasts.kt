package com.galletia.zsread.utils

/**
 * Shorthands for ToastHelper: a plain toast, one that stays for the given time, and the long
 * one (3.5 s) used for things the user has to act on.
 */
fun showToast(message: String) = ToastHelper.showToast(message)

fun showToast(duration: Long, message: String) = ToastHelper.showToastDuration(duration, message)

fun toastLong(message: String) = ToastHelper.showToastDuration(3500L, message)

@JvmName("showToastOf")
fun String.showToast() = ToastHelper.showToast(this)

fun String.toastError() = ToastHelper.showToast(this)
