package com.seldemex.firebase.measurement_impl;

public final class R {
}
