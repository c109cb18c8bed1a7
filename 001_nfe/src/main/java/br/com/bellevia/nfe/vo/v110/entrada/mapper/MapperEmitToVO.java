/*
 * Maps the issuer block of a parsed invoice into an EmitVO. It copies names, registration numbers
 * and the CNAE code, and builds the address through MapperTEnderEmiToVO. A null input yields null,
 * and any exception is logged and rethrown as MapperExportacaoException with the cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.EmitVO;

import org.apache.log4j.Logger;

public final class MapperEmitToVO {

    private static Logger logger = Logger.getLogger(MapperEmitToVO.class.getName());

    private MapperEmitToVO() {}

    public static EmitVO mapperEmitToVO(TNFe.InfNFe.Emit emit) throws MapperExportacaoException {
        try {
            if (emit == null)
                return null;
            EmitVO vo = new EmitVO();
            // As in the recipient mapper, exactly one identifier is filled: the CNPJ when
            // ParserUtil.verificaSeCnpj accepts it, otherwise the CPF.
            if (ParserUtil.verificaSeCnpj(emit.getCNPJ())) {
                vo.setCnpj(emit.getCNPJ());
            } else {
                vo.setCpf(emit.getCPF());
            }
            vo.setCnae(emit.getCNAE());
            vo.setEnderEmit(MapperTEnderEmiToVO.mapperEnderEmitToVO(emit.getEnderEmit()));
            vo.setIe(emit.getIE());
            vo.setIest(emit.getIEST());
            vo.setIm(emit.getIM());
            vo.setxFant(emit.getXFant());
            vo.setxNome(emit.getXNome());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("EMIT"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("EMIT"), e);
        }

    }
}
