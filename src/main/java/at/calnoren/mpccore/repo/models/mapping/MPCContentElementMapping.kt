/*
 * Turns a polymorphic remote content element into the matching repository content element. The
 * function dispatches on the runtime subtype. It copies the shared id, name and type, plus the one
 * field that belongs to that kind of element.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.remote.dto.BarcodeContentElementDto
import at.calnoren.mpccore.remote.dto.ContentElementDto
import at.calnoren.mpccore.remote.dto.EmailContentElementDto
import at.calnoren.mpccore.remote.dto.ExternalLinkContentElementDto
import at.calnoren.mpccore.remote.dto.HtmlTextContentElementDto
import at.calnoren.mpccore.remote.dto.InternalLinkContentElementDto
import at.calnoren.mpccore.remote.dto.PhoneContentElementDto
import at.calnoren.mpccore.remote.dto.VideoContentElementDto
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCBarcodeContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCEmailContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCExternalLinkContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCHtmlTextContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCInternalLinkContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCPhoneContentElement
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCVideoContentElement

import java.util.NoSuchElementException

/**
 * Barcode is the only branch that converts a nested value, barcodeType. Every other branch copies
 * plain fields. Because of the else branch, a subtype without a branch still compiles. At runtime
 * it throws MPCException with MPCError.Unknown wrapping a NoSuchElementException, so callers
 * converting lists should expect this exception for unsupported element kinds.
 */
fun ContentElementDto.toMPCModel(): MPCContentElement = when (this) {
    is BarcodeContentElementDto       -> MPCBarcodeContentElement(
        id = id, name = name, type = type,
        barcodeNumber = barcodeNumber, barcodeType = barcodeType.toMPCModel(), barcodeUri = barcodeUri
    )
    is EmailContentElementDto         -> MPCEmailContentElement(id = id, name = name,type = type, email = email)
    is ExternalLinkContentElementDto  -> MPCExternalLinkContentElement(
        id = id, name = name,type = type, externalUrl = externalUrl
    )
    is HtmlTextContentElementDto      -> MPCHtmlTextContentElement(id = id, name = name, type = type, htmlText = htmlText)
    is InternalLinkContentElementDto  -> MPCInternalLinkContentElement(
        id = id, name = name, type = type, internalUrl = internalUrl
    )
    is PhoneContentElementDto         -> MPCPhoneContentElement(id = id, name = name,type = type, phoneNumber = phoneNumber)
    is VideoContentElementDto         -> MPCVideoContentElement(id = id, name = name, type = type, youtubeUrl = youtubeUrl)
    else -> throw MPCException(MPCError.Unknown(NoSuchElementException("ContentElement could not be mapped")))
}
