package com.seldemex.firebase.measurement;

public final class R {
}
