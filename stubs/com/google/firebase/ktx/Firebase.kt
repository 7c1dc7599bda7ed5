// Stand-in for com.google.firebase.ktx.Firebase: the receiver that the Kotlin extensions of the
// Firebase stand-ins hang on (e.g. Firebase.dynamicLinks).
package com.google.firebase.ktx

object Firebase
