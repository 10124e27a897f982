package com.google.firebase.measurement;

public final class R {
}
