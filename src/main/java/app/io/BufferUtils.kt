package app.io

import buffer.BufferSegment
import buffer.SegmentedBuffer
import buffer.SelectOptions
import java.io.EOFException

object BufferUtils {
    @JvmField
    val HEX_DIGITS : ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    @JvmStatic
    @Throws(EOFException::class)
    fun readUtf8Line(buffer: SegmentedBuffer, byteCount: Long): String {
        var str = ""
        // The byteCount > 0 check keeps getByte from being asked for index -1 on an empty line.
        if (byteCount > 0 && buffer.getByte(byteCount - 1) == '\r'.code.toByte()) {
            str = buffer.readUtf8(byteCount - 1)
            buffer.skip( 2)
        } else {
            str = buffer.readUtf8(byteCount)
            buffer.skip( 1)
        }
        return str
    }


   // Walks the options trie against the buffer's bytes and returns the index of the matched option,
   // -1 if none matches, or -2 if the buffer ran out and selectTruncated is set.
   @JvmStatic
   fun select(buffer: SegmentedBuffer, options: SelectOptions, selectTruncated: Boolean): Int {
       val head = buffer.head
       if (head == null) {
           return if (selectTruncated) -2 else -1
       }

       var segment: BufferSegment? = head
       var data = head.data
       var pos = head.pos
       var limit = head.limit

       val trie = options.trie

       var triePos = 0
       var valueResult = -1
       outer@ while (true) {
           // Each node starts with its option count, then a value slot that is -1 when no option
           // ends at this node.
           val nodeOptions = trie[triePos++]
           val trieSize = trie[triePos++]
           // Keeps the last prefix that matched, returned when a longer match fails.
           if (trieSize != -1) {
               valueResult = trieSize
           }

           if (segment == null) {
               break // end of buffer
           }

           var trieValue = -1
           if (nodeOptions < 0) {
               // Scan node: each following byte must match in order.
               val end = triePos + (nodeOptions * -1)
               while (true) {
                   val b = data[pos++].toInt() and 0xff
                   if (b != trie[triePos++]) {
                       return valueResult
                   }
                   val isValueNode = triePos == end

                   if (pos == limit) {
                       // Segments form a ring, so coming back to head means the data is used up.
                       segment = segment!!.next!!
                       pos = segment.pos
                       data = segment.data
                       limit = segment.limit
                       if (segment === head) {
                           // The data ended partway through a scan, so no option here can be
                           // complete.
                           if (!isValueNode) {
                               break@outer
                           }
                           segment = null
                       }
                   }

                   if (isValueNode) {
                       trieValue = trie[triePos]
                       break
                   }
               }
           } else {
               // Select node: the next byte picks one of the choices.
               val b = data[pos++].toInt() and 0xff
               val end = triePos + nodeOptions
               while (true) {
                   if (triePos == end) {
                       return valueResult
                   }
                   if (b == trie[triePos]) {
                       // The child entry sits nodeOptions slots after the matching byte.
                       trieValue = trie[triePos + nodeOptions]
                       break
                   }
                   triePos++
               }
               if (pos == limit) {
                   segment = segment.next!!
                   pos = segment.pos
                   data = segment.data
                   limit = segment.limit
                   if (segment === head) {
                       segment = null // No more segments! The next trie node will be our last.
                   }
               }
           }
           // A non-negative value is a finished option index; a negative one is the negated trie
           // offset of the next node.
           if (trieValue >= 0) {
               return trieValue
           }

           triePos = -trieValue // Restart the search at the new triePos.
       }

       // When selectTruncated is set, running out of data returns -2 even if a shorter prefix
       // already matched.
       return if (selectTruncated) -2 else valueResult
   }


}
