// Stands for androidx.paging's fetcher snapshot (PageFetcherSnapshot) under the minified name that
// the code uses: [f] is its hint handler, whose [HintHandler.b] is the state of the hints.
package g2

class A0_2(@JvmField val f: HintHandler) {

    class HintHandler(@JvmField val b: P2.h_2)
}
