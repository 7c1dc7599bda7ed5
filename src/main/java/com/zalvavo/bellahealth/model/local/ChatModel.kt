/*
 * Pairs conversation view settings with authentication parameters; both are mutable and may be
 * null.
 */
package com.zalvavo.bellahealth.model.local

import auth2.AuthenticationParams
import conversation.ConversationViewParams

data class ChatModel(
    var conversationViewParams: ConversationViewParams?,
    var lpAuthenticationParams: AuthenticationParams?
)
