// Small working replacement for the photo pick/crop/compress library: asked before each call on a
// TakePhoto proxy; WAIT holds the call.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
