/* Stands in for the Tencent Cloud CLS producer SDK's send callback (not served); referenced as a type only. */
package com.tencentcloudapi.cls.android.producer;

public interface Callback {
}
