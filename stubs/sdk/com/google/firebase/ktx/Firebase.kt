package com.google.firebase.ktx

/** Stand-in for the older Firebase KTX entry object (com.google.firebase:firebase-common-ktx). */
object Firebase
