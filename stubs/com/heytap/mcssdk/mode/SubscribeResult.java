// Stand-in for the HeyTap (OPPO) push SDK's SubscribeResult: one tag, alias or account entry of a subscription result.
// The project only passes it along, so it carries nothing here.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}
