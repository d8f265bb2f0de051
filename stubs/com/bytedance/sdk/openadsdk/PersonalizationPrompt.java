// Stand-in for the ad SDK: the personalisation prompt of a dislike info (carries nothing here).
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
