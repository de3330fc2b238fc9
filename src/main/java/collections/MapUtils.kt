package collections

import utils2.AppUtils
import functional.Pair2

class MapUtils : AppUtils() {
    companion object {

        // Puts each pair into map as a key and value, then returns that same map
        @JvmStatic
        inline fun <K, V, M : MutableMap<K, V>> Iterable<Pair2<K, V>>.fillMap(map: M): M {
            for (pair in this) {
                map.put(pair.first, pair.second)
            }
            return map
        }
    }
}
