// Stand-in for the HeyTap (OPPO) push SDK's CommandMessage: a command result from the vendor's push process.
// The project only passes it along, so it carries nothing here.
package com.heytap.mcssdk.mode;

public class CommandMessage {
}
