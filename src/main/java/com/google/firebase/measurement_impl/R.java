package com.google.firebase.measurement_impl;

public final class R {
}
