/*
 * Defines a proto3 message with four scalar fields and its Wire adapter, which sizes, encodes,
 * decodes and redacts the message; fd, path, owner and tag are field numbers 1 to 4. A field equal
 * to its default is never written, so it decodes back to that default. Unrecognized tags are kept
 * in unknownFields and written back out. Equality covers the four fields plus unknownFields, and
 * the hash is cached in the base message after it is first computed.
 */
package unnamed

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import kotlin.reflect.KClass
import okio.ByteString

class FileDescriptorMessage(
  @field:JvmField
  val fd: Int = 0,
  @field:JvmField
  val path: String = "",
  @field:JvmField
  val owner: String = "",
  @field:JvmField
  val tag: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FileDescriptorMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated("Builders are not generated for Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for Kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FileDescriptorMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (fd != other.fd) return false
    if (path != other.path) return false
    if (owner != other.owner) return false
    if (tag != other.tag) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // A nonzero cached value is reused. Zero means the hash has not been computed yet, so a hash
    // that really is 0 is recomputed on every call.
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Each field is folded in as result * 37 + value; for example, a running result of 2 and an fd
    // of 3 give 77.
    result = result * 37 + fd
    result = result * 37 + path.hashCode()
    result = result * 37 + owner.hashCode()
    result = result * 37 + tag.hashCode()
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """fd=$fd"""
    // String fields go through Wire's sanitize before being joined inside FD{...}.
    result += """path=${sanitize(path)}"""
    result += """owner=${sanitize(owner)}"""
    result += """tag=$tag"""
    return result.joinToString(prefix = "FD{", separator = ", ", postfix = "}")
  }

  class FileDescriptorAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<FileDescriptorMessage>,
    syntax: Syntax,
    identity: FileDescriptorMessage?,
  ) : ProtoAdapter<FileDescriptorMessage>(fieldEncoding, type, null, syntax, identity) {
    /**
     * The copy keeps all four fields but drops unknownFields, which default to empty.
     */
    override fun redact(value: FileDescriptorMessage): FileDescriptorMessage =
        FileDescriptorMessage(value.fd, value.path, value.owner, value.tag)

    /**
     * This skips the same default values that encode skips, so the size matches the bytes that are
     * actually written.
     */
    override fun encodedSize(value: FileDescriptorMessage): Int {
      var size = value.unknownFields.size
      if (value.fd != 0) size += INT32.encodedSizeWithTag(1, value.fd)
      if (value.path != "") size += STRING.encodedSizeWithTag(2, value.path)
      if (value.owner != "") size += STRING.encodedSizeWithTag(3, value.owner)
      if (value.tag != 0L) size += INT64.encodedSizeWithTag(4, value.tag)
      return size
    }

    override fun encode(writer: ProtoWriter, value: FileDescriptorMessage) {
      if (value.fd != 0) INT32.encodeWithTag(writer, 1, value.fd)
      if (value.path != "") STRING.encodeWithTag(writer, 2, value.path)
      if (value.owner != "") STRING.encodeWithTag(writer, 3, value.owner)
      if (value.tag != 0L) INT64.encodeWithTag(writer, 4, value.tag)
      writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FileDescriptorMessage) {
      // The reverse writer prepends, so writing unknown fields first and then fields 4 down to 1
      // gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields)
      if (value.tag != 0L) INT64.encodeWithTag(writer, 4, value.tag)
      if (value.owner != "") STRING.encodeWithTag(writer, 3, value.owner)
      if (value.path != "") STRING.encodeWithTag(writer, 2, value.path)
      if (value.fd != 0) INT32.encodeWithTag(writer, 1, value.fd)
    }

    override fun decode(reader: ProtoReader): FileDescriptorMessage {
      var fd: Int = 0
      var path: String = ""
      var owner: String = ""
      var tag: Long = 0L
      // Absent fields keep their defaults, and a repeated tag overwrites the earlier value.
      // forEachTag returns the unknown fields gathered by readUnknownField.
      val unknownFields = reader.forEachTag { fieldNumber ->
        when (fieldNumber) {
          1 -> fd = INT32.decode(reader)
          2 -> path = STRING.decode(reader)
          3 -> owner = STRING.decode(reader)
          4 -> tag = INT64.decode(reader)
          else -> reader.readUnknownField(fieldNumber)
        }
      }
      return FileDescriptorMessage(
          fd = fd,
          path = path,
          owner = owner,
          tag = tag,
          unknownFields = unknownFields
      )
    }
  }

  companion object {
    /**
     * Every instance shares this adapter through the Message constructor, and messages are
     * length-delimited on the wire.
     */
    @JvmField
    val ADAPTER: FileDescriptorAdapter = FileDescriptorAdapter(
        fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
        type = FileDescriptorMessage::class,
        syntax = Syntax.PROTO_3,
        identity = null
    )

    private const val serialVersionUID: Long = 0L
  }
}
