package com.instabug.library.invocation.invocationdialog;

import androidx.appcompat.app.AppCompatActivity;

import app.sdk.InternalActivity;

/**
 * The SDK's invocation prompt screen (the options a user picks after invoking the SDK). One of the
 * SDK's own screens, which ActivityTracker closes when another screen starts.
 */
public class InstabugDialogActivity extends AppCompatActivity implements InternalActivity {
}
