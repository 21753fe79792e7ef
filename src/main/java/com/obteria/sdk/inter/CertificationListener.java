package com.obteria.sdk.inter;

public interface CertificationListener {
    void certificationSuccess();
}
