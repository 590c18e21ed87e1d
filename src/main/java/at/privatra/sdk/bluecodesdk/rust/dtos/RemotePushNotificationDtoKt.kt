/*
 * Copies a public remote push notification into its DTO field by field; JvmName fixes the Java
 * class name for these top-level functions.
 */
@file:JvmName("RemotePushNotificationDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification

fun BCUiRemotePushNotification.toDto(): RemotePushNotificationDto {
    return RemotePushNotificationDto(
        notificationType = this.notificationType,
        value = this.value,
    )
}
