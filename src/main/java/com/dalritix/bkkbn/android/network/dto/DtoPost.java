package com.dalritix.bkkbn.android.network.dto;

import java.io.Serializable;

/**
 * An answer that carries only the envelope (error flag and message), as the code, verify, password
 * and follow requests return.
 */
public class DtoPost extends DtoParent implements Serializable {
}
