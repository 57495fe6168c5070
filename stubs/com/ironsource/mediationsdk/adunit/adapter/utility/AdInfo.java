// Stand-in for ironSource mediation's ad details: no ad network is here, so no ad ever has any;
// the screens only name this type in their listener callbacks.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
