package com.google.firebase

/** Stand-in for the Firebase Kotlin entry object (com.google.firebase:firebase-common), the receiver of the Firebase extensions. */
object Firebase
