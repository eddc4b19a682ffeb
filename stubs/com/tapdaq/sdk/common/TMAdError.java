// Stand-in for the Tapdaq ad SDK's error: the stand-in never fails, so it carries nothing.
package com.tapdaq.sdk.common;

public class TMAdError {
}
