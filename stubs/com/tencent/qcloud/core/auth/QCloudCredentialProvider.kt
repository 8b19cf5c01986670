// Stand-in for the Tencent Cloud SDK's credential provider type, which the app's temporary-key
// provider implements; the COS stand-in never asks it for keys.
package com.tencent.qcloud.core.auth

interface QCloudCredentialProvider
