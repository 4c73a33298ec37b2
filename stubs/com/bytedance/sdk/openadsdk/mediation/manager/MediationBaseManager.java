// Stand-in for the ad SDK's mediation manager of a loaded ad: isReady() says it can still be shown.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();
}
