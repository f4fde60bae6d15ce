package com.cyvimex.chirp.kingfisher.core.downloads
