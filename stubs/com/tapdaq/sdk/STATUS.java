// Stand-in for the Tapdaq ad SDK's consent values.
package com.tapdaq.sdk;

public enum STATUS {
    TRUE, FALSE
}
