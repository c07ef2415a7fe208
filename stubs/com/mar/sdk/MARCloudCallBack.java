// Stand-in for the SDK's cloud-save callback.
package com.mar.sdk;

import com.mar.sdk.verify.UGameArchive;

public interface MARCloudCallBack {
    void onCloudResult(UGameArchive uGameArchive);
}
