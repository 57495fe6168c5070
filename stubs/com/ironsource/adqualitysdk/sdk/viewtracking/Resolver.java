// Stand-in for ironSource ad quality's resolver: the trackers only create it and hand it to a
// session, so the type is all there is.
package com.ironsource.adqualitysdk.sdk.viewtracking;

public interface Resolver<A, B> {
}
